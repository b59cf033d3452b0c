/*
 * Renders coupons in the coupon selection dialog. Each row shows the amount, the minimum-spend
 * text, the name and the subtitle, plus a check icon that reflects isCheck. The subtitle colour
 * comes from the item's descColor string and falls back to the colorFF0B9B54 resource.
 */
package com.calmevel.zubajie.page.order.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.common.expand.toPrice
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.order.bean.CouponBean

class CouponSelectDialogAdapter :
    BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.coupon_select_dialog_item) {
    /**
     * An empty string and any string Color.parseColor cannot parse both return the colorFF0B9B54
     * resource; for example, "#333333" parses, while "abc" falls back.
     */
    private fun getColorByString(color: String): Int {
        return try {
            if (!TextUtils.isEmpty(color)) {
                Color.parseColor(color)
            } else {
                ContextCompat.getColor(context, com.ooimi.base.R.color.colorFF0B9B54)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ContextCompat.getColor(context, com.ooimi.base.R.color.colorFF0B9B54)
        }
    }

    override fun convert(holder: BaseViewHolder, item: CouponBean) {
        // In this dialog the arrow is always hidden and the check icon is always shown, and both
        // are set on every bind.
        holder.setGone(R.id.arrowImageView, true)
        holder.setGone(R.id.checkImageView, false)
        holder.setText(
            R.id.priceUnitView,
            item.couponMoney?.toPrice() ?: ""
        )
            .setText(R.id.minimumTextView, item.minimumDesc)
            .setText(androidx.work.R.id.title, item.couponName ?: "")
            .setText(androidx.work.R.id.time, item.subtitle)
            .setTextColor(androidx.work.R.id.time, getColorByString(item.descColor ?: ""))

        if (item.isCheck) {
            holder.setImageResource(R.id.checkImageView, R.drawable.ic_checked)
        } else {
            holder.setImageResource(R.id.checkImageView, R.drawable.ic_unchecked)
        }
    }
}
