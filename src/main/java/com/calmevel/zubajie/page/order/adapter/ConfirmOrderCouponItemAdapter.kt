/*
 * Binds each coupon on the confirm-order screen into a compact chip. The coupon amount passes
 * through removeLastZero before it is displayed. The minimum-spend text view has the autoSize
 * extension applied with arguments 6, 10 and 1 before its text is set. The adapter has no click
 * handling and keeps no state.
 */
package com.calmevel.zubajie.page.order.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.common.view.NumberTextView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.common.removeLastZero
import com.calmevel.zubajie.page.order.bean.CouponBean
import com.ooimi.expand.autoSize

class ConfirmOrderCouponItemAdapter :
    BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.confirm_order_coupon_item_item) {

    override fun convert(holder: BaseViewHolder, item: CouponBean) {
        val totalTextView = holder.getView<NumberTextView>(R.id.totalTextView)
        val minimumTextView = holder.getView<TextView>(R.id.minimumTextView)
        totalTextView.text = item.couponMoney.removeLastZero()
        minimumTextView.autoSize(6, 10, 1)
        minimumTextView.text = item.minimumDesc
    }
}
