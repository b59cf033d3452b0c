/*
 * Prepares a RecyclerView to show account cards and shapes the data it shows. setViewProxyParams
 * gives the list a two-column grid and a HomeAccountItemDecoration. getAdapter builds a fresh
 * GameAccountsAdapterV2 from the entry and tracking listener held by this proxy. The companion
 * functions turn raw GameAccountBean lists into typed items and narrow typed lists down to game
 * cards.
 */
package com.calmevel.zubajie.proxy

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.page.home.adapter.BaseHomeAccountAdapter
import com.calmevel.zubajie.page.home.adapter.GameAccountsAdapterV2
import com.calmevel.zubajie.page.home.adapter.HomeCardType
import com.calmevel.zubajie.page.home.bean.GameAccountBean
import com.calmevel.zubajie.page.home.decoration.HomeAccountItemDecoration
import com.calmevel.zubajie.page.home.widget.AccountInfoView

class GameAccountListAdapterProxy(
    private val fromEntry: GameAccountsAdapterV2.FromEntry,
    private val trackingListener: AccountInfoView.AccountTrackingListener
) {

    fun setViewProxyParams(
        context: Context,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>?
    ) {
        // Each call adds another decoration, so calling this twice on one RecyclerView stacks two
        // of them.
        recyclerView.addItemDecoration(HomeAccountItemDecoration())
        recyclerView.layoutManager = GridLayoutManager(context, 2)
    }

    fun getAdapter(): BaseHomeAccountAdapter = GameAccountsAdapterV2(fromEntry, trackingListener)

    companion object {
        fun convertToAdapterData(accounts: List<GameAccountBean>): List<MultiItemEntityBean<GameAccountBean>> {
            // The output keeps the input's order and length, with one wrapped item per bean, so
            // the list is sized to accounts.size up front; an empty input gives an empty list.
            val accountList = accounts.fold(ArrayList<MultiItemEntityBean<GameAccountBean>>(accounts.size)) { result, item ->
                val itemType = item.itemType ?: HomeCardType.游戏卡片.ordinal
                result.add(
                    when (itemType) {
                        HomeCardType.游戏卡片.ordinal -> MultiItemEntityBean(
                            HomeCardType.游戏卡片.ordinal,
                            item
                        )

                        // Only the favourite-card type keeps its own ordinal; any other value
                        // falls through to the else branch and becomes a game card.
                        HomeCardType.收藏卡片.ordinal -> MultiItemEntityBean(
                            HomeCardType.收藏卡片.ordinal,
                            item
                        )

                        else -> MultiItemEntityBean(HomeCardType.游戏卡片.ordinal, item)
                    }
                )
                result
            }
            return accountList;
        }

        fun filterSearchResultAccounts(accounts: List<MultiItemEntityBean<*>>): List<MultiItemEntityBean<*>> {
            return accounts.filter {
                // Favourite cards and every other type are dropped, so only items whose itemType
                // equals the game-card ordinal remain.
                it.itemType == HomeCardType.游戏卡片.ordinal
            }
        }
    }
}
