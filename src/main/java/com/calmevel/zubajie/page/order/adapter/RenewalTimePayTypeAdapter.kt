/*
 * Binds payment method keys to rows of an option list: known keys get an icon, a label and a check
 * mark, and any other key collapses its row to zero height. Callers set the selected key through
 * setCurrentPayType, which rebinds every row so the check marks follow the selection.
 */
package com.calmevel.zubajie.page.order.adapter

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R

class RenewalTimePayTypeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pay_mode) {
    private var currentPayType = ""  // 当前选中的支付方式

    fun setCurrentPayType(type: String?) {
        // Null clears the selection, so no key matches and every visible row shows the unchecked
        // icon.
        currentPayType = type ?: ""
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val itemLayout = holder.itemView
        val layoutLp = itemLayout.layoutParams
        when (item) {
            "ali" -> {
                // 支付宝支付
                itemLayout.visibility = View.VISIBLE
                // Height goes back to wrap content because a recycled view may still carry the
                // zero height set for an unsupported key.
                layoutLp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemLayout.layoutParams = layoutLp
                holder.setImageResource(R.id.icon, R.mipmap.mode_zhifubao)
                holder.setText(R.id.mode, "支付宝")
            }
            "wx", "wxMini", "wxWap" -> {
                // 微信支付
                itemLayout.visibility = View.VISIBLE
                layoutLp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemLayout.layoutParams = layoutLp
                holder.setImageResource(R.id.icon, R.mipmap.mode_wechat)
                holder.setText(R.id.mode, "微信支付")
            }
            "huabei" -> {
                // 花呗支付
                itemLayout.visibility = View.VISIBLE
                layoutLp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemLayout.layoutParams = layoutLp
                holder.setImageResource(R.id.icon, R.mipmap.mode_huabei)
                holder.setText(R.id.mode, "花呗支付")
            }
            else -> {
                // 不支持的支付方式隐藏该项
                itemLayout.visibility = View.GONE
                // Height is set to zero along with GONE, so each supported branch above has to
                // restore it when the view is reused.
                layoutLp?.height = 0
                itemLayout.layoutParams = layoutLp
                // Returning here skips the check icon, which a hidden row never shows.
                return
            }
        }
        // Keys are compared exactly, so selecting "wx" checks only the "wx" row and not "wxMini"
        // or "wxWap".
        if (currentPayType == item) {
            holder.setImageResource(R.id.check, R.mipmap.pay_check_default)
        } else {
            holder.setImageResource(R.id.check, R.mipmap.pay_check_none)
        }
    }
}
