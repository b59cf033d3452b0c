/*
 * Renders hourly rent discount tags as rounded text chips with a fixed text colour and background.
 * Each item may carry its own border colour as a string. The adapter parses that string and falls
 * back to a resource colour when parsing fails.
 */
package com.calmevel.zubajie.page.order.adapter

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.detail.bean.HourDiscount
import com.ooimi.expand.getDp
import com.ooimi.expand.getResColor
import com.ooimi.widget.widget.RoundTextView

class ConfirmOrderRentDiscountAdapter :
    BaseQuickAdapter<HourDiscount, BaseViewHolder>(R.layout.confirm_order_rent_discount_item) {

    /**
     * Turns a colour string such as "#FF5F00" into an int with Color.parseColor. A null string
     * returns the colour of resId. So does any string that parseColor rejects, because it throws
     * IllegalArgumentException, which the catch block handles.
     */
    private fun stringToColor(color: String?, resId: Int) = try {
        if (color != null) {
            Color.parseColor(color)
        } else {
            context.getResColor(resId)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        context.getResColor(resId)
    }

    override fun convert(holder: BaseViewHolder, item: HourDiscount) {
        // The view is looked up with androidx.work.R.id.text, so the item layout must use that
        // same id.
        holder.getView<RoundTextView>(androidx.work.R.id.text).apply {
            text = item.content ?: ""
            setTextColor(this@ConfirmOrderRentDiscountAdapter.context.getResColor(com.ooimi.base.R.color.colorFFFF5F00))
            setViewBackgroundColor(this@ConfirmOrderRentDiscountAdapter.context.getResColor(com.ooimi.base.R.color.colorFFFFF5F0))
            // A non-empty borderColor turns on a 1dp border in that colour (transparent if it does
            // not parse). Null or empty sets width 0, which resets recycled views.
            if (!TextUtils.isEmpty(item.borderColor)) {
                setBorderWidth(getDp(1f))
                setBorderColor(
                    stringToColor(item.borderColor, com.calmevel.scan.code.login.R.color.transparent)
                )
            } else {
                setBorderWidth(0f)
            }
        }
    }

}
