/*
 * Ordinals serve as GameAccountsAdapter view types, one layout per constant.
 */
package com.calmevel.zubajie.home.adapter

enum class HomeCardType {
    游戏卡片,
    收藏卡片,
    商店评价卡片,
}
