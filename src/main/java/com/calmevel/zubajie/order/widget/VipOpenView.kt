/*
 * An option row whose tap flips isOpen, takes the first member coupon with canUse when opening and
 * clears it when closing, redraws the price text, then calls onChange. The caller therefore reads
 * isOpen and currentCoupon after the flip.
 */
package com.calmevel.zubajie.order.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.removeLastZero
import com.calmevel.zubajie.order.bean.ConfirmOrderBean
import com.calmevel.zubajie.order.bean.CouponBean

/**
 * The offer to open VIP with the order. A tap opens or closes it; while open, currentCoupon is the
 * first usable member coupon the card brings.
 */
class VipOpenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var isOpen = false
        /**
         * Only a tap changes this; setData leaves the state as it was, so a new bean keeps the row
         * open or closed.
         */
        private set

    var currentCoupon: CouponBean? = null
        private set

    init {
        inflate(context, R.layout.view_order_option_row, this)
    }

    fun setData(bean: ConfirmOrderBean, onChange: () -> Unit) {
        val vo = bean.memberOrderVo
        findViewById<TextView>(R.id.tv_option_label).text = vo?.title ?: "开通会员"
        show(vo?.realPrice)
        setOnClickListener {
            isOpen = !isOpen
            currentCoupon = if (isOpen) vo?.userDiamondCouponVoList?.firstOrNull { it.canUse } else null
            show(vo?.realPrice)
            onChange()
        }
    }

    private fun show(price: Float?) {
        // The value reads price then state, for example "¥<price> 未开通" while closed.
        findViewById<TextView>(R.id.tv_option_value).text =
            "¥${price.removeLastZero()} ${if (isOpen) "已开通" else "未开通"}"
    }
}
