/*
 * Binds each search-result GameAccountBean into the row's AccountInfoView, tagged with the Search
 * entry and a fixed tracking listener. A full bind sets all account data. A bind carrying the
 * "updateRentStatus" payload only refreshes the rent status, so a row's status can change without
 * a full rebind.
 */
package com.calmevel.zubajie.page.search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.home.bean.GameAccountBean
import com.calmevel.zubajie.page.home.widget.AccountInfoView

class GameSearchResultAdapter constructor(
    data: MutableList<GameAccountBean>,
    val touchUpCallback: ((String) -> Unit)? = null
) :
    BaseQuickAdapter<GameAccountBean, BaseViewHolder>(R.layout.item_search_accounts, data) {
    override fun convert(holder: BaseViewHolder, item: GameAccountBean) {
        holder.getView<AccountInfoView>(R.id.account_info_view).setData(
            item,
            AccountInfoView.FromEntry.Search,
            object : AccountInfoView.AccountTrackingListener {
                override fun getTrackingPageName() = "GameSearchResultFragment"
                override fun getTrackingFilterStatus(): Boolean = false
            }
        )
    }

    override fun convert(holder: BaseViewHolder, item: GameAccountBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // Payloads are matched by their toString value, so any object whose string form is
        // "updateRentStatus" triggers the refresh; all other payloads are ignored.
        payloads.map { it.toString() }.forEach { payload ->
            when (payload) {
                "updateRentStatus" -> {
                    holder.getView<AccountInfoView>(R.id.account_info_view).updateAccountRentStatus(item)
                }
            }
        }
    }
}
