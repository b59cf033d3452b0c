/*
 * Binds each PropCount's upper and lower text into a two-line cell, and handles the divider of the
 * final row differently from the others.
 */
package com.calmevel.zubajie.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.detail.bean.PropCount

class AccountPropCountAdapter(data: MutableList<PropCount>) :
    BaseQuickAdapter<PropCount, BaseViewHolder>(R.layout.widget_account_prop_count_item, data) {
    override fun convert(helper: BaseViewHolder, item: PropCount) {
        helper.setText(R.id.tvContent, item.upContent)
            .setText(R.id.tvDownContent, item.downContent)
        // Compares the holder's position with data.size - 1, so with 3 items only position 2
        // passes false to setGone and positions 0 and 1 pass true.
        if (helper.bindingAdapterPosition == data.size - 1) {
            helper.setGone(R.id.viewDivider, false)
        } else {
            helper.setGone(R.id.viewDivider, true)
        }
    }
}
