package com.calmevel.zubajie.order.widget

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.removeLastZero
import com.calmevel.zubajie.order.SelectCouponActivity
import com.calmevel.zubajie.order.bean.ConfirmOrderBean
import com.calmevel.zubajie.order.bean.CouponBean

/**
 * The order's red packet (coupon) row, shown while VIP is not opened: the coupon in use, and a
 * tap to pick another of the usable ones or none.
 */
class CouponSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_order_option_row, this)
        findViewById<TextView>(R.id.tv_option_label).text = "红包"
    }

    fun setData(isOpen: Boolean, coupon: CouponBean?, bean: ConfirmOrderBean, onPick: (CouponBean?) -> Unit) {
        visibility = if (isOpen) GONE else VISIBLE
        showCoupons(this, coupon, bean.userDiamondCouponVoList.orEmpty().filter { it.canUse }, onPick)
        // A tap opens the coupon list; the one used comes back to the order by its userCouponId.
        val coupons = bean.userDiamondCouponVoList.orEmpty().filter { it.canUse }
        if (coupons.isNotEmpty()) setOnClickListener {
            SelectCouponActivity.startActivity(context as Activity, ArrayList(coupons), REQUEST_SELECT_COUPON)
        }
    }

    companion object {
        const val REQUEST_SELECT_COUPON = 101
    }
}

/** Shows coupon on the row and lets a tap pick one of coupons ("不使用红包": null). */
internal fun showCoupons(row: FrameLayout, coupon: CouponBean?, coupons: List<CouponBean>, onPick: (CouponBean?) -> Unit) {
    row.findViewById<TextView>(R.id.tv_option_value).text = when {
        coupon != null -> "-¥${coupon.couponMoney.removeLastZero()} ${coupon.couponName ?: ""}"
        coupons.isEmpty() -> "暂无可用红包"
        else -> "${coupons.size}个可用"
    }
    row.setOnClickListener {
        if (coupons.isEmpty()) return@setOnClickListener
        val names = coupons.map { "${it.couponName ?: ""} -¥${it.couponMoney.removeLastZero()}" } + "不使用红包"
        AlertDialog.Builder(row.context)
            .setItems(names.toTypedArray()) { _, which -> onPick(coupons.getOrNull(which)) }
            .show()
    }
}
