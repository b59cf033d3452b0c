/*
 * Renders the photo grid of the complaint form. An item flagged isAdd acts as the add-photo tile:
 * it shows a fixed icon and hides the close button. Every other item loads its imgPath and shows
 * the close button. No click listeners are set here.
 */
package com.calmevel.zubajie.page.order.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.page.order.bean.SelectImgBean

class OrderComplaintPhotosAdapter(data: MutableList<SelectImgBean>) :
    BaseQuickAdapter<SelectImgBean, BaseViewHolder>(R.layout.order_complaint_item_photo, data) {
    override fun convert(holder: BaseViewHolder, item: SelectImgBean) {
        val imageView = holder.getView<ImageView>(R.id.imageView)
        if (item.isAdd) {
            imageView.setImageResource(R.drawable.order_icon_photo)
            holder.setVisible(R.id.closeIv,false)
        } else {
            GlideManager.loadImage(item.imgPath, imageView)
            holder.setVisible(R.id.closeIv,true)
        }

    }
}
