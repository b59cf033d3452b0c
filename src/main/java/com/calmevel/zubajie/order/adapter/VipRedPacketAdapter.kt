/*
 * Binds VIP red-packet coupons, showing couponMoney in a PriceUnitView and minimumDesc in the
 * tvAvailable text view.
 */
package com.calmevel.zubajie.order.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.removeLastZero
import com.calmevel.zubajie.order.bean.CouponBean
import com.calmevel.zubajie.order.widget.PriceUnitView
import com.ooimi.expand.autoSize

class VipRedPacketAdapter : BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.item_vip_red_packet) {
    override fun convert(holder: BaseViewHolder, item: CouponBean) {
        val tvMoney: PriceUnitView = holder.getView(R.id.tvMoney)
        val tvTitle : TextView = holder.getView(R.id.tvAvailable)
        // couponMoney goes through removeLastZero before it is shown, and autoSize is applied on
        // every bind before the text is set.
        tvMoney.setMoney(item.couponMoney.removeLastZero())
        tvTitle.autoSize(6,10,1)
        tvTitle.text = item.minimumDesc.toString()
    }
}
