/*
 * Binds gem ledger entries to rows, hiding the divider under the last row. The amount's colour and
 * sign come from type: 0 or null gives a blue amount with "-", and 1 gives a green amount with
 * "+". The balance is always shown after the "余额: " prefix.
 */
package com.calmevel.zubajie.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.wallet.bean.GemListDetailBean

import f.i.l.f.e.f0.ResUtils

class DiamondDetailListAdapter(data: MutableList<GemListDetailBean>) :
    BaseQuickAdapter<GemListDetailBean, BaseViewHolder>(
        R.layout.item_diamond_detail_list,
        data
    ) {
    override fun convert(helper: BaseViewHolder, item: GemListDetailBean) {
        helper.setText(R.id.tv_name, item.title)
        helper.setText(R.id.tv_date, item.dateDes)
        helper.setText(R.id.tv_remark, item.remark)
        helper.setText(R.id.tv_balance, "余额: ${(item.balance)}")
        // Only the row at the final position, size - 1, hides line3. Every other row sets it
        // visible again, because rows are recycled.
        if (helper.bindingAdapterPosition == data.size - 1) {
            helper.setGone(R.id.line3, false)
        } else {
            helper.setGone(R.id.line3, true)
        }
        // A null type is treated as 0. Any other value leaves the amount's colour and text as the
        // recycled row had them.
        when (item.type ?: 0) {
            0 -> {
                helper.setTextColor(R.id.tv_diamond_num, ResUtils.getColor(R.color.color_4892FA))
                // A null diamondNum here becomes an empty string, so the row shows just "-".
                helper.setText(R.id.tv_diamond_num, "-${(item.diamondNum ?: "")}")
            }
            1 -> {
                helper.setTextColor(R.id.tv_diamond_num, ResUtils.getColor(R.color.color_5BC06F))
                helper.setText(R.id.tv_diamond_num, "+${(item.diamondNum)}")
            }
        }
    }
}
