/*
 * Lists PropCount rows, each with an upper and a lower text, and draws a divider under every row
 * except the last.
 */
package com.calmevel.zubajie.page.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.page.detail.bean.PropCount

/**
 *  账号道具数量展示
 */
class AccountPropCountAdapter(data: MutableList<PropCount>) : BaseQuickAdapter<PropCount, BaseViewHolder>(
    R.layout.item_account_prop_count,
    data
) {
    override fun convert(holder: BaseViewHolder, item: PropCount) {
        holder
            .setText(R.id.tvText, item.upContent)
            .setText(R.id.tvCountDown, item.downContent)
        // With three items, positions 0 and 1 keep the divider and position 2 hides it; both
        // branches set visibility so recycled rows get the right state.
        if(holder.bindingAdapterPosition == data.size-1){
            holder.setGone(R.id.viewUnderLine,true)
        }else{
            holder.setGone(R.id.viewUnderLine,false)
        }
    }
}
