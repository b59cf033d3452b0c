/*
 * Binds one complaint type chip, drawing it with the accent background and accent text colour when
 * isSelected is true, and with the other drawable and text colour otherwise.
 */
package com.calmevel.zubajie.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.order.bean.ComplaintTypeBean
import f.i.l.f.e.f0.ResUtils

class ComplaintReasonTypeAdapter(data: List<ComplaintTypeBean>) :
    BaseQuickAdapter<ComplaintTypeBean, BaseViewHolder>(R.layout.item_complaint_reason_type, data.toMutableList()) {
    override fun convert(helper: BaseViewHolder, item: ComplaintTypeBean) {
        helper.setText(R.id.tvType, item.complaintTitle)
        // The adapter never changes isSelected itself, so a chip's look only follows the flag when
        // its row is bound again.
        if (item.isSelected) {
            helper.setBackgroundRes(R.id.btnReasonType, R.drawable.accent_11_drawbale)
                .setTextColor(R.id.tvType, ResUtils.getColor(R.color.accent))
        } else {
            helper.setBackgroundRes(R.id.btnReasonType, R.drawable.black_13_drawbale)
                .setTextColor(R.id.tvType, ResUtils.getColor(R.color.my_333333))
        }
    }
}
