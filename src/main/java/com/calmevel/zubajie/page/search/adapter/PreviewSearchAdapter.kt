/*
 * Renders a mixed list of MultiItemEntityBean rows whose view type picks the layout. Types 1 and 2
 * hold a list of strings, shown as chips in a nested wrapping RecyclerView; tapping a chip passes
 * its text to historyItem. Type 3 binds a GameAccountBean into an AccountInfoView with the
 * injected trackingListener. A "updateRentStatus" payload refreshes only that account row's rent
 * status.
 */
package com.calmevel.zubajie.page.search.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.page.home.bean.GameAccountBean
import com.calmevel.zubajie.page.home.widget.AccountInfoView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

class PreviewSearchAdapter constructor(
    data: MutableList<MultiItemEntityBean<Any>>,
    val trackingListener: AccountInfoView.AccountTrackingListener,
    val historyItem: (String) -> Unit
) : BaseMultiItemQuickAdapter<MultiItemEntityBean<Any>, BaseViewHolder>(data) {
    /**
     * Type 4 has a layout but no branch in convert, so its row shows the inflated layout with
     * nothing bound from the item.
     */
    init {
        addItemType(1, R.layout.item_search_hot_key)
        addItemType(2, R.layout.item_search_frequent_use_key)
        addItemType(3, R.layout.item_search_hot_account_content)
        addItemType(4, R.layout.item_search_hot_account_title)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntityBean<Any>) {
        when (holder.itemViewType) {
            1 -> {
                // t must cast to a List; if it does not, the row is left unbound and keeps
                // whatever a recycled view already showed.
                val list = item.t as? List<String>
                list?.let { mList ->
                    val recyclerView = holder.getView<RecyclerView>(R.id.rv_hot_search)
                    // A new flex layout manager and a new nested adapter are set on every bind, so
                    // a recycled row shows the current item's chips instead of the previous ones.
                    recyclerView.layoutManager =
                        FlexboxLayoutManager(recyclerView.context, FlexDirection.ROW, FlexWrap.WRAP)
                    recyclerView.adapter =
                        SearchInputHistoryItemAdapter(mList.toMutableList()).also {
                            it.setOnItemClickListener { _, _, position ->
                                historyItem.invoke(mList[position])
                            }
                        }
                }
            }

            2 -> {
                val list = item.t as? List<String>
                list?.let { mList ->
                    val recyclerView = holder.getView<RecyclerView>(R.id.rv_frequent_search)
                    recyclerView.layoutManager =
                        FlexboxLayoutManager(recyclerView.context, FlexDirection.ROW, FlexWrap.WRAP)
                    recyclerView.adapter =
                        SearchInputHistoryItemAdapter(mList.toMutableList()).also {
                            it.setOnItemClickListener { _, _, position ->
                                historyItem.invoke(mList[position])
                            }
                        }
                }
            }

            3 -> {
                val hotAccount = item.t as? GameAccountBean
                hotAccount?.let {
                    holder.getView<AccountInfoView>(R.id.account_info_view)
                        .setData(it, AccountInfoView.FromEntry.Search, trackingListener)
                }
            }
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: MultiItemEntityBean<Any>,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        payloads.forEach { payload ->
            when (payload.toString()) {
                "updateRentStatus" -> {
                    // Only type 3 rows contain an AccountInfoView, so the rent-status refresh is
                    // limited to them; the same payload on keyword rows does nothing.
                    when (holder.itemViewType) {
                        3 -> {
                            (item.t as? GameAccountBean)?.let { account ->
                                holder.getView<AccountInfoView>(R.id.account_info_view)
                                    .updateAccountRentStatus(account)
                            }
                        }
                    }

                }
            }
        }
    }
}
