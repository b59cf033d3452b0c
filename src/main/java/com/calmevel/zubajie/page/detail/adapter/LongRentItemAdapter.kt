/*
 * Binds daily rental price tiles, each showing the number of days, the price and an optional
 * discount description. The tile marked as default gets a 2dp red border, red text and a white
 * background. Every other tile gets no border, black text and a grey background. Each tile sets
 * every style property on both branches, so views reused by the list keep no look from earlier
 * items.
 */
package com.calmevel.zubajie.page.detail.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.cloud.game.expand.toColor
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.detail.bean.LongRentPrice
import com.ooimi.expand.getDp
import com.ooimi.widget.layout.RoundLinearLayout

@SuppressLint("SetTextI18n")
// 时间单位块
class LongRentItemAdapter :
    BaseQuickAdapter<LongRentPrice, BaseViewHolder>(R.layout.item_detail_long_rent) {
    override fun convert(holder: BaseViewHolder, item: LongRentPrice) {
        val itemView = holder.getView<RoundLinearLayout>(R.id.root)
        holder.setText(R.id.day, "${item.day}天")
        holder.setText(R.id.rent_info_price, "¥${item.price}")
        // The description view is hidden when discountDesc is null or empty.
        holder.setVisible(R.id.rent_info_desc, !TextUtils.isEmpty(item.discountDesc))
        holder.setText(R.id.rent_info_desc, item.discountDesc)
        itemView.setBorderColor(toColor(context, R.color.red))
        // Only an explicit true selects the highlighted style; null falls through to the plain
        // style.
        if (item.isDefault == true) {
            itemView.setBorderWidth(2f.getDp())
            holder.setTextColor(R.id.day, toColor(context, R.color.red))
            holder.setTextColor(R.id.rent_info_price, toColor(context, R.color.red))
            itemView.setViewBackgroundColor(toColor(context, R.color.white))
        } else {
            itemView.setBorderWidth(0.0f.getDp())
            holder.setTextColor(R.id.day, toColor(context, R.color.black))
            holder.setTextColor(R.id.rent_info_price, toColor(context, R.color.black))
            itemView.setViewBackgroundColor(toColor(context, R.color.f0f0f0))
        }
    }
}
