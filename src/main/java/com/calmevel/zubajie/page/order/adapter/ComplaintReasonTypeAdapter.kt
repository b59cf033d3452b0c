/*
 * Renders one complaint type as a title chip whose background and text colour follow the item's
 * isSelected flag. The adapter keeps no selection state of its own, so callers must change the
 * flag and rebind to move the highlight.
 */
package com.calmevel.zubajie.page.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.order.bean.ComplaintTypeBean
import f.i.l.f.e.f0.ResUtils

class ComplaintReasonTypeAdapter(data: MutableList<ComplaintTypeBean>) :
    BaseQuickAdapter<ComplaintTypeBean, BaseViewHolder>(R.layout.order_complaint_reason_item, data) {
    override fun convert(holder: BaseViewHolder, item: ComplaintTypeBean) {
        holder.setText(R.id.titleTv, item.complaintTitle)
        // Both branches set the background and the colour, so a recycled view never keeps the
        // previous item's look.
        if (item.isSelected) {
            holder.setBackgroundResource(R.id.linearLayout, R.drawable.bg_selected).setTextColor(
                R.id.titleTv, ResUtils.getColor(com.ooimi.base.R.color.mainThemeTextColor)
            )
        } else {
            holder.setBackgroundResource(R.id.linearLayout, R.drawable.bg_no_selected).setTextColor(
                R.id.titleTv, ResUtils.getColor(com.ooimi.base.R.color.black)
            )
        }
    }
}
