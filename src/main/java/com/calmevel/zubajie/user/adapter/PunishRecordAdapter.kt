/*
 * Binds each PunishBean to a user_item_punish_record row, using the same status rule as
 * UserPunishActivity's dialog.
 */
package com.calmevel.zubajie.user.adapter

import com.calmevel.zubajie.R
import com.calmevel.zubajie.user.activity.UserPunishActivity
import com.calmevel.zubajie.user.bean.PunishBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Rows of penalty records: reason, order, time, fine and whether it is paid.
 */
class PunishRecordAdapter(list: MutableList<PunishBean>) :
    BaseQuickAdapter<PunishBean, BaseViewHolder>(R.layout.user_item_punish_record, list) {
    override fun convert(helper: BaseViewHolder, item: PunishBean) {
        // A status of 0 shows 待缴纳, and null or any other value shows 已缴纳; a null order number or
        // fine shows as an empty value after its label.
        helper.setText(R.id.tv_reason, item.reason)
            .setText(R.id.tv_order_no, "订单号：${item.orderNo.orEmpty()}")
            .setText(R.id.tv_time, item.createTime)
            .setText(R.id.tv_fine, "¥${item.fine.orEmpty()}")
            .setText(R.id.tv_status, if (item.status == UserPunishActivity.RecordType.待缴纳.type) "待缴纳" else "已缴纳")
    }
}
