/*
 * Binds each CouponBean to a coupon row and picks one of two layouts: an amount with the
 * minimum-spend text, or the remark alone when there is no amount. Status 0 shows a full-opacity
 * row with a status label. Status 1 and 2 dim the row and show an image instead of the label. The
 * showUse flag is fixed by whichever constructor is used, and it decides whether the status-0
 * label is a clickable "去使用" button or a grey "下单立减" label. getColorByString supplies the colour
 * of the description text.
 */
package com.calmevel.zubajie.user.adapter

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.order.bean.CouponBean

import f.i.l.f.e.f0.ResUtils

open class CouponListAdapter : BaseQuickAdapter<CouponBean, BaseViewHolder> {
    var showUse: Boolean = false

    /**
     * The one-argument constructor turns showUse on, so callers that omit the flag get the
     * clickable label for usable coupons.
     */
    constructor(data: MutableList<CouponBean>) : super(R.layout.user_item_coupon_selected, data) {
        showUse=true
    }

    constructor(data: MutableList<CouponBean>,showUse:Boolean) : super(R.layout.user_item_coupon_selected, data) {
        this.showUse=showUse
    }

    /**
     * An empty string goes straight to the default colour. An unparseable string such as "gold"
     * makes Color.parseColor throw, and after the stack trace is printed the same default colour
     * is returned, so a bad server value never breaks binding.
     */
    private fun getColorByString(color: String): Int {
        try {
            return if (!TextUtils.isEmpty(color)) {
                Color.parseColor(color)
            } else {
                ResUtils.getColor(R.color.color_D0BA6D)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ResUtils.getColor(R.color.color_D0BA6D)
    }

    override fun convert(helper: BaseViewHolder, item: CouponBean) {
        helper.setText(R.id.title, item.couponName)
            .setText(R.id.time, item.couponDesc)
        helper.setTextColor(R.id.money, ResUtils.getColor(R.color.color_D0BA6D))
        val money = helper.getView<TextView>(R.id.money)
        // The elvis operator binds tighter than ==, so a null amount counts as 0 and both take the
        // remark layout.
        if (item.couponMoney ?: 0f == 0f) {
            helper.setGone(R.id.icon, false)
            money.text = item.remark
            // getDimension already returns pixels, so the size is applied as PX to avoid scaling
            // the sp value a second time.
            money.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_16))
            helper.setGone(R.id.tv_desc, false)
        } else {
            helper.setGone(R.id.icon, true)
            // This is Float.toString, so an amount of 5 is shown as "5.0".
            money.text = item.couponMoney.toString()
            money.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_20))
            helper.setGone(R.id.tv_desc, true)
                .setText(R.id.tv_desc,item.minimumDesc)
        }
        // A status other than 0, 1 or 2 touches none of these views, so a recycled row keeps
        // whatever the previous item set.
        when (item.status) {
            0 -> {
                if (showUse) {
                    helper.setText(R.id.status, "去使用")
                    helper.setBackgroundRes(R.id.status, R.drawable.user_selector_pink_corner_bg)
                    helper.setTextColor(
                        R.id.status,
                        ContextCompat.getColor(context, R.color.color_D0BA6D)
                    )
                    // Only this branch registers the label as a child click target, which the
                    // adapter's item-child click listener receives.
                    helper.addOnClickListener(R.id.status)
                } else {
                    helper.setText(R.id.status, "下单立减")
                    helper.setBackgroundColor(R.id.status, ResUtils.getColor(R.color.color_f1f1f1))
                    helper.setTextColor(
                        R.id.status,
                        ContextCompat.getColor(context, R.color.color_999999)
                    )
                }
                // Alpha is reset here because statuses 1 and 2 dim the same recycled view to 0.4.
                helper.getView<View>(R.id.cl).alpha = 1f
                helper.setGone(R.id.status, true)
                helper.setGone(R.id.icon_status, false)
            }
            1 -> {
                helper.getView<View>(R.id.cl).alpha = 0.4f
                helper.setGone(R.id.status, false)
                helper.setGone(R.id.icon_status, true)
                helper.setImageResource(R.id.icon_status, R.drawable.ic_coupon_expired)
            }
            2 -> {
                helper.getView<View>(R.id.cl).alpha = 0.4f
                helper.setGone(R.id.status, false)
                helper.setGone(R.id.icon_status, true)
                helper.setImageResource(R.id.icon_status, R.drawable.ic_coupon_useed)
            }
        }
        // A null descColor is passed as an empty string, so it falls back to the default colour.
        helper.setTextColor(R.id.time,getColorByString(item.descColor?:""))
    }
}
