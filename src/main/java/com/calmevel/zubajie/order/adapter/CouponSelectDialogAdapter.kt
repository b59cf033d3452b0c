/*
 * Binds coupon rows for a selection dialog: amount, availability remark, name, description and a
 * check icon. The description is coloured from the coupon's descColor string.
 */
package com.calmevel.zubajie.order.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.order.bean.CouponBean

class CouponSelectDialogAdapter : BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.dialog_coupon_item){
    override fun convert(helper: BaseViewHolder, item: CouponBean) {
        helper.setText(R.id.tvMoney, item.couponMoney.toString())
        helper.setText(R.id.tvAvailable, item.remark)
        helper.setText(R.id.title, item.couponName?:"")
        helper.setText(R.id.time, item.couponDesc)
        // A null descColor is passed as an empty string, which getColorByString maps to the
        // fallback colour.
        helper.setTextColor(R.id.time,getColorByString(item.descColor?:""))
        // isCheck picks between the two coupon icons, and the row never changes isCheck itself.
        if(item.isCheck){
            helper.setImageResource(R.id.ivUse, R.drawable.order_coupon_n_icon)
        }else {
            helper.setImageResource(R.id.ivUse, R.drawable.order_coupon_s_icon)
        }
    }
    /**
     * Returns Color.parseColor's result for a string such as "#FF6469". It returns the
     * color_FF6469 resource when the string is empty or when parseColor throws, for example on
     * "abc"; the initial 0 is always overwritten.
     */
    private fun getColorByString(color:String): Int {
        var newColor = 0
        try {
            if (!TextUtils.isEmpty(color)) {
                newColor = Color.parseColor(color)
            } else {
                newColor=ContextCompat.getColor(context,R.color.color_FF6469)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            newColor=ContextCompat.getColor(context,R.color.color_FF6469)
        }
        return newColor
    }
}
