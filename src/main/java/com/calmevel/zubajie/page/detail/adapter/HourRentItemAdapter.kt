/*
 * Binds hourly rental price tiles, each showing the hours, the price and an optional discount
 * label. The tile marked as default gets a red border, red text and a white background. Every
 * other tile gets no border, black text and a grey background. Both branches set all of these
 * properties, so a recycled view never keeps the look of an item it showed before.
 */
package com.calmevel.zubajie.page.detail.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.cloud.game.expand.toColor
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.detail.bean.ShortRentPrice
import com.ooimi.expand.getDp
import com.ooimi.widget.layout.RoundLinearLayout

@SuppressLint("SetTextI18n")
//时间单位小时
class HourRentItemAdapter :
    BaseQuickAdapter<ShortRentPrice, BaseViewHolder>(R.layout.item_detail_hour_rent) {
    override fun convert(holder: BaseViewHolder, item: ShortRentPrice) {
        val itemView = holder.getView<RoundLinearLayout>(R.id.root)
        holder.setText(R.id.gameName, "${item.hour}小时")
        // A null or zero discount hides the label.
        holder.setVisible(R.id.rent_info_desc, (item.discount ?: 0f) > 0f)
        // The discount is multiplied by ten for display, so 0.8 becomes "8.0折"; this text is set
        // even while the label is hidden.
        holder.setText(R.id.rent_info_desc, "${(item.discount ?: 0f) * 10}折")
        holder.setText(R.id.rent_info_price, "¥${item.price}")
        itemView.setBorderColor(toColor(context, R.color.red))
        // A null isDefault is treated the same as false.
        if (item.isDefault == true) {
            itemView.setBorderWidth(2f.getDp())
            holder.setTextColor(R.id.gameName, toColor(context, R.color.red))
            holder.setTextColor(R.id.rent_info_price, toColor(context, R.color.red))
            itemView.setViewBackgroundColor(toColor(context, R.color.white))
        } else {
            itemView.setBorderWidth(0.0f.getDp())
            holder.setTextColor(R.id.gameName, toColor(context, R.color.black))
            holder.setTextColor(R.id.rent_info_price, toColor(context, R.color.black))
            itemView.setViewBackgroundColor(toColor(context, R.color.f0f0f0))
        }
    }
}
