/*
 * Binds one wallet detail row: title, date, remark and a balance line prefixed with "余额¥". The
 * divider is hidden on the last row, and diamondNum gets a signed, coloured amount chosen by type.
 */
package com.calmevel.zubajie.page.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.wallet.bean.GemListDetailBean
import f.i.l.f.e.f0.ResUtils

class DiamondDetailListAdapter(data: MutableList<GemListDetailBean>) :
    BaseQuickAdapter<GemListDetailBean, BaseViewHolder>(
        2131558667,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: GemListDetailBean) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_date, item.dateDes)
            .setText(R.id.tv_count, item.remark)
            .setText(R.id.tv_last_diamond, "余额¥${item.balance}")
        // With five items only position 4 hides line3. The else branch re-shows it on recycled
        // holders.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.line3, true)
        } else {
            holder.setGone(R.id.line3, false)
        }
        // A null type is treated as 0, a debit shown with "-" in black. Type 1 is a credit shown
        // with "+" in another colour.
        when(item.type ?: 0) {
            0 -> {
                holder.setTextColor(
                    R.id.tv_diamond_count,
                    ResUtils.getColor(com.calmevel.scan.code.login.R.color.black)
                )
                holder.setText(R.id.tv_diamond_count, "-¥${item.diamondNum.orEmpty()}")
            }

            1 -> {
                holder.setTextColor(R.id.tv_diamond_count, ResUtils.getColor(2131099866))
                holder.setText(R.id.tv_diamond_count, "+¥${item.diamondNum}")
            }
        }
    }
}
