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
 * tap to pick another of the usable ones in SelectCouponActivity.
 */
class CouponSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_order_option_row, this)
        findViewById<TextView>(R.id.tv_option_label).text = "红包"
    }

    /** Hands the coupon used in SelectCouponActivity, found by its userCouponId, to onPick. */
    private var pick: (String?) -> Unit = {}

    fun setData(isOpen: Boolean, coupon: CouponBean?, bean: ConfirmOrderBean, onPick: (CouponBean?) -> Unit) {
        visibility = if (isOpen) GONE else VISIBLE
        val coupons = bean.userDiamondCouponVoList.orEmpty().filter { it.canUse }
        showCouponText(this, coupon, coupons)
        // A tap opens the coupon list; the one used comes back to the order through onCouponUsed.
        pick = { id -> onPick(coupons.firstOrNull { it.userCouponId == id }) }
        setOnClickListener {
            if (coupons.isNotEmpty()) SelectCouponActivity.startActivity(context as Activity, ArrayList(coupons), REQUEST_SELECT_COUPON)
        }
    }

    fun onCouponUsed(id: String?) = pick(id)

    companion object {
        const val REQUEST_SELECT_COUPON = 101
    }
}

/** Shows coupon on the row and lets a tap pick one of coupons ("不使用红包": null). */
internal fun showCoupons(row: FrameLayout, coupon: CouponBean?, coupons: List<CouponBean>, onPick: (CouponBean?) -> Unit) {
    showCouponText(row, coupon, coupons)
    row.setOnClickListener {
        if (coupons.isEmpty()) return@setOnClickListener
        val names = coupons.map { "${it.couponName ?: ""} -¥${it.couponMoney.removeLastZero()}" } + "不使用红包"
        AlertDialog.Builder(row.context)
            .setItems(names.toTypedArray()) { _, which -> onPick(coupons.getOrNull(which)) }
            .show()
    }
}

/** Shows coupon on the row, or how many of coupons can be used. */
internal fun showCouponText(row: FrameLayout, coupon: CouponBean?, coupons: List<CouponBean>) {
    row.findViewById<TextView>(R.id.tv_option_value).text = when {
        coupon != null -> "-¥${coupon.couponMoney.removeLastZero()} ${coupon.couponName ?: ""}"
        coupons.isEmpty() -> "暂无可用红包"
        else -> "${coupons.size}个可用"
    }
}
