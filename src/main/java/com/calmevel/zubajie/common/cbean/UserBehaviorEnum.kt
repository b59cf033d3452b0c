package com.calmevel.zubajie.common.cbean

/**
 * The user behaviours counted by the server (CommonRepo.userBehaviorV2 reports the name).
 */
enum class UserBehaviorEnum {
    拉起筛选弹框用户数,
    收藏页面点击精选的用户数uv,
    收藏页面点击精选的用户数pv,
    点击详情页红包情况用户数,
    点击详情页折扣套餐用户数,
    穿搭进入账号详情页UV,
    穿搭下单用户数,
    AcquisitionAccountToAccountDetail,
    AcquisitionAccountToOrder,
}
