/*
 * Shows complaint records: each row fills time, type, content, service message, explanation and
 * status text, and adds a horizontal strip of rounded thumbnails when the record has images. The
 * images arrive as one comma-separated string, which is split into the list of the nested
 * PhotoAdapter. Tapping a thumbnail opens the picture viewer over that whole list, starting at the
 * tapped image.
 */
package com.calmevel.zubajie.order.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.activity.ViewBigPictureActivity
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.order.bean.ComplaintRecordBean

class ComplaintRecordAdapter(data: List<ComplaintRecordBean>) :
    BaseQuickAdapter<ComplaintRecordBean, BaseViewHolder>(R.layout.item_complaint_record, data.toMutableList()) {
    override fun convert(helper: BaseViewHolder, item: ComplaintRecordBean) {
        helper.setText(R.id.tvTime, item.createTime)
            .setText(R.id.tvType, item.complaintTitle)
            .setText(R.id.tvStaff, item.complaintContent)
            .setText(R.id.tvService, item.serviceMsg)
            .setText(R.id.tvExplain, item.serviceResult)
            .setText(R.id.tvResult, item.complaintStatusName)
        // A null image string counts as empty. The divider and the strip are toggled as a pair,
        // with the opposite setGone flag in each branch.
        val pictures = item.complaintImages ?: ""
        if (pictures.isEmpty()) {
            helper.setGone(R.id.viewLine2, false)
                .setGone(R.id.recyclerView2, false)
        } else {
            helper.setGone(R.id.viewLine2, true)
                .setGone(R.id.recyclerView2, true)
            // For example, "a.jpg,b.jpg" becomes two thumbnails, and a string with no comma
            // becomes a single one.
            val imgs = (item.complaintImages ?: "").split(",")
            val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView2)
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = PhotoAdapter(imgs)
        }
    }

    class PhotoAdapter(data: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_complaint_img, data.toMutableList()) {
        override fun convert(helper: BaseViewHolder, item: String) {
            val ivImg = helper.getView<ImageView>(R.id.ivImg)
            GlideManager.loadRoundImage(item, ivImg, 15)
            ivImg.setOnClickListener {
                // The adapter's current items are copied into an ArrayList for the viewer, and
                // layoutPosition makes the viewer open at the tapped thumbnail.
                val imgs = arrayListOf<String>()
                imgs.addAll(data)
                ViewBigPictureActivity.startActivity(context, imgs, helper.layoutPosition)
            }
        }
    }
}
