/*
 * Shows each CouponBean in a list row with the item_red_packet_horizontal layout, putting only the
 * coupon's remark text into the coupon_title view.
 */
package com.calmevel.zubajie.detail.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.order.bean.CouponBean

class RedPacketHorizontalAdapter(data: MutableList<CouponBean>) :
    BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.item_red_packet_horizontal, data) {
    override fun convert(holder: BaseViewHolder, item: CouponBean) {
        holder.setText(R.id.coupon_title, item.remark)
    }
}
