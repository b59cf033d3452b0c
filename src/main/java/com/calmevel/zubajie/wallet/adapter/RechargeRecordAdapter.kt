/*
 * Binds each recharge record to a list row: a diamond title, amount, pay method, time and status
 * text, with the status view hidden when its description is empty and colored by status code.
 * Tapping the row opens a web page for that record's refund detail, passing the record id as a
 * query parameter.
 */
package com.calmevel.zubajie.wallet.adapter

import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.H5Address
import com.calmevel.zubajie.wallet.bean.RechargeRecordBean
import com.calmevel.zubajie.router.RouteTo

class RechargeRecordAdapter(data: MutableList<RechargeRecordBean>) : BaseQuickAdapter<RechargeRecordBean, BaseViewHolder>(R.layout.item_recharge_record, data) {

    /**
     * Runs on every bind of a recycled row, so each text, visibility and color is set again, and
     * the new click listener replaces the earlier one.
     */
    override fun convert(holder: BaseViewHolder, item: RechargeRecordBean) {
        // A null number shows as "null" after the prefix, while a null time becomes empty text.
        holder.setText(R.id.title, "钻石+${item.number}")
                .setText(R.id.money, item.money)
                .setText(R.id.payWayName, item.payNameDesc)
                .setText(R.id.time, item.time ?: "")
                .setText(R.id.status, item.statusDesc)
                .setGone(R.id.status, TextUtils.isEmpty(item.statusDesc))
        // Statuses 0 and 1 use the FF5C21 color. Status 2, null and any other value use black_50.
        when (item.status) {
            0 -> {
                holder.setTextColor(R.id.status, ContextCompat.getColor(context, R.color.color_FF5C21))
            }
            1 -> {
                holder.setTextColor(R.id.status, ContextCompat.getColor(context, R.color.color_FF5C21))
            }
            2 -> {
                holder.setTextColor(R.id.status, ContextCompat.getColor(context, R.color.black_50))
            }
            else -> {// 默认状态
                holder.setTextColor(R.id.status, ContextCompat.getColor(context, R.color.black_50))
            }
        }
        // chargeRecordId goes into the URL as text, so a null id is sent as "null".
        holder.getView<ConstraintLayout>(R.id.recordLayout).setOnClickListener {
            RouteTo.baseAppWeb(H5Address.REFUND_DETAIL + "?chargeRecordId=${item.chargeRecordId}")
        }
    }
}
