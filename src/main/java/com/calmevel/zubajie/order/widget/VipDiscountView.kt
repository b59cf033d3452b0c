package com.calmevel.zubajie.order.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.order.bean.ConfirmOrderBean
import com.calmevel.zubajie.order.bean.CouponBean

/**
 * The member red packet row, shown while VIP is opened with the order: the member coupon in use
 * and a tap to pick another; onEmpty runs when the card brings none usable.
 */
class VipDiscountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_order_option_row, this)
        findViewById<TextView>(R.id.tv_option_label).text = "会员红包"
    }

    fun setData(
        isOpen: Boolean,
        coupon: CouponBean?,
        bean: ConfirmOrderBean,
        onPick: (CouponBean?) -> Unit,
        onEmpty: () -> Unit,
    ) {
        val coupons = bean.memberOrderVo?.userDiamondCouponVoList.orEmpty().filter { it.canUse }
        if (!isOpen || coupons.isEmpty()) {
            onEmpty()
            return
        }
        showCoupons(this, coupon, coupons, onPick)
    }
}
