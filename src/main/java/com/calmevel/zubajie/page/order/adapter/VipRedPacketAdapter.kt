/*
 * Binds each coupon to a red packet card. The coupon's money, with trailing zeros stripped, goes
 * into a PriceUnitView, and its minimum spend text goes into a TextView that is auto-sized before
 * the text is set.
 */
package com.calmevel.zubajie.page.order.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.common.removeLastZero
import com.calmevel.zubajie.page.order.bean.CouponBean
import com.calmevel.zubajie.page.order.widget.PriceUnitView
import com.ooimi.expand.autoSize

class VipRedPacketAdapter : BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.vip_item_red_packet) {
    override fun convert(holder: BaseViewHolder, item: CouponBean) {
        val priceUnitView = holder.getView<PriceUnitView>(R.id.priceUnitView)
        val reduceWith = holder.getView<TextView>(R.id.reduceWith)
        priceUnitView.setMoney(item.couponMoney.removeLastZero())
        reduceWith.autoSize(6, 10, 1)
        // A null minimumDesc shows as the text "null", because toString is called on the nullable
        // value.
        reduceWith.text = item.minimumDesc.toString()
    }
}
