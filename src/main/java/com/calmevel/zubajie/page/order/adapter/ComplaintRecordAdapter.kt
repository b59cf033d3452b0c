/*
 * Renders a user's complaint records: time, title, content, service reply, result and status text,
 * plus any attached photos. The photos arrive as one comma-separated string, which is split into a
 * horizontal nested list. Tapping any photo opens the full-screen picture viewer over that row's
 * photos, starting at the tapped one.
 */
package com.calmevel.zubajie.page.order.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.common.activity.ViewBigPictureActivity
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.page.order.bean.ComplaintRecordBean

class ComplaintRecordAdapter(data: MutableList<ComplaintRecordBean>) :
    BaseQuickAdapter<ComplaintRecordBean, BaseViewHolder>(R.layout.order_complaint_record_item, data) {
    override fun convert(holder: BaseViewHolder, item: ComplaintRecordBean) {
        holder.setText(R.id.timeTv, item.createTime).setText(R.id.titleTv, item.complaintTitle)
            .setText(R.id.contentTv, item.complaintContent)
            .setText(R.id.resultMsgTv, item.serviceMsg)
            .setText(R.id.resultTv, item.serviceResult).setText(R.id.statusTv, item.complaintStatusName)
        // A null complaintImages is treated like an empty string. The empty hint is then shown
        // and the photo list hidden.
        if ((item.complaintImages ?: "").isEmpty()) {
            holder.setGone(R.id.photoEmptyTv, false).setGone(R.id.photoRecyclerView, true)
        } else {
            holder.setGone(R.id.photoEmptyTv, true).setGone(R.id.photoRecyclerView, false)
            // Splitting "a.jpg,b.jpg" gives two entries, and a string with no comma gives a single
            // entry.
            val listsSelectData = (item.complaintImages ?: "").split(",").toMutableList()

            holder.getView<RecyclerView>(R.id.photoRecyclerView).apply {
                // The layout manager and adapter are replaced on every bind, so a recycled row
                // never shows the previous record's photos.
                layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
                val adapter = PhotoAdapter(listsSelectData)
                this.adapter = adapter
            }
        }
    }

    /**
     * Shows each image string as a thumbnail with corner radius argument 15 and opens the picture
     * viewer when it is tapped.
     */
    class PhotoAdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.order_photo_item, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val imageView = holder.getView<ImageView>(R.id.imageView)
            GlideManager.loadRoundImage(item, imageView, 15)
            imageView.setOnClickListener {
                ViewBigPictureActivity.startActivity(this.context, ArrayList<String>().apply {
                    // The viewer gets a copy of all photos in this row and layoutPosition as the
                    // start index, so tapping the second thumbnail opens it at index 1.
                    addAll(this@PhotoAdapter.data)
                }, holder.layoutPosition)
            }

        }
    }
}
