/*
 * Binds each coupon to one list row. The row shows the title and subtitle, then either the face
 * value with its threshold or, when the amount is zero or missing, the remark instead. A
 * status-driven area on the right shows either an active label or a dimmed stamp image. Within
 * that area, status 0 shows the text label, styled by showUse, while statuses 1 and 2 hide it and
 * show a stamp. The subtitle colour comes last, parsed from descColor with a resource fallback.
 */
package com.calmevel.zubajie.page.user.adapter

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.common.expand.toPrice
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.order.bean.CouponBean
import f.i.l.f.e.f0.ResUtils

/**
 * showUse is a mutable property read on every bind, so rows already on screen keep their old label
 * until they are bound again.
 */
open class CouponListAdapter(data: MutableList<CouponBean>, var showUse: Boolean = true) :
    BaseQuickAdapter<CouponBean, BaseViewHolder>(2131558740, data) {

    override fun convert(holder: BaseViewHolder, item: CouponBean): Unit = holder.run {
        setText(R.id.title, item.couponName)
            .setText(R.id.time, item.subtitle)

        //优惠券面值
        setTextColor(R.id.price1, ResUtils.getColor(2131100122))
        val price1TV = getView<TextView>(R.id.price1)
        // A null couponMoney counts as zero, so both cases show the remark at 16sp and hide the
        // currency icon and the threshold line.
        if ((item.couponMoney ?: 0f) == 0f) {
            setGone(R.id.icon, true)
            price1TV.text = item.remark
            price1TV.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(com.ooimi.dimens.R.dimen.sp_16)
            )
            setGone(R.id.price2, true)

        } else {
            // A non-zero amount shows the icon, the price from toPrice at 18sp, and minimumDesc as
            // the threshold; each view is set in both branches because holders are recycled.
            setGone(R.id.icon, false)
            price1TV.text = item.couponMoney?.toPrice() ?: ""
            price1TV.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(com.ooimi.dimens.R.dimen.sp_18)
            )
            //使用门槛
            setGone(R.id.price2, false)
                .setText(R.id.price2, item.minimumDesc)
        }

        // Each handled status sets the right layout's alpha and the visibility of both state
        // views, so a recycled holder never keeps the previous row's dimming or label.
        when (item.status) {
            0 -> {
                // With showUse true the label gets a drawable background; otherwise it gets a
                // transparent background and a different text colour.
                if (showUse) {
                    setText(R.id.toUseState, "去使用")
                    setBackgroundResource(R.id.toUseState, 2131231163)
                    setTextColor(
                        R.id.toUseState,
                        ContextCompat.getColor(context, 2131100124)
                    )
                } else {
                    setText(R.id.toUseState, "下单立减")
                    setBackgroundColor(
                        R.id.toUseState,
                        ResUtils.getColor(com.calmevel.scan.code.login.R.color.transparent)
                    )
                    setTextColor(
                        R.id.toUseState,
                        ContextCompat.getColor(context, 2131100121)
                    )
                }
                getView<View>(R.id.right_layout).alpha = 1f
                setGone(R.id.toUseState, false)
                    .setGone(R.id.toUsedState, true)
            }

            1 -> {
                getView<View>(R.id.right_layout).alpha = 0.7f
                setGone(R.id.toUseState, true)
                    .setGone(R.id.toUsedState, false)
                    .setImageResource(R.id.toUsedState, 2131231146)
            }

            2 -> {
                getView<View>(R.id.right_layout).alpha = 0.7f
                setGone(R.id.toUseState, true)
                    .setGone(R.id.toUsedState, false)
                    .setImageResource(R.id.toUsedState, 2131231144)
            }
        }
        // This runs after the status branch for every status, so the subtitle colour never depends
        // on status.
        setTextColor(R.id.time, getColorByString(item.descColor.orEmpty()))
    }

    /**
     * An empty string skips parsing, and any string Color.parseColor rejects throws; both cases
     * end at the same fallback colour. For example, "#FF5722" parses, while "abc" throws and falls
     * back.
     */
    private fun getColorByString(colorString: String): Int {
        return try {
            if (!TextUtils.isEmpty(colorString)) Color.parseColor(colorString) else ResUtils.getColor(2131100545)
        } catch (e: Exception) {
            e.printStackTrace()
            ResUtils.getColor(2131100545)
        }
    }
}
