/*
 * Binds the image picker grid for a complaint. Entries flagged isAdd show the add placeholder with
 * the delete button hidden, and picked images load from imgPath with the delete button shown.
 */
package com.calmevel.zubajie.order.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.order.bean.SelectImgBean

class OrderComplaintPhotosAdapter(data: List<SelectImgBean>) :
    BaseQuickAdapter<SelectImgBean, BaseViewHolder>(R.layout.item_select_imgs_img, data.toMutableList()) {
    override fun convert(helper: BaseViewHolder, item: SelectImgBean) {
        val ivImg = helper.getView<ImageView>(R.id.ivImg)
        if (item.isAdd) {
            ivImg.setImageResource(R.drawable.add_img)
            helper.setVisible(R.id.ivDelete, false)
        } else {
            GlideManager.loadImage(item.imgPath, ivImg)
            helper.setVisible(R.id.ivDelete, true)
        }
        // The delete click is registered on every row, including the placeholder, and taps go to
        // the adapter's child-click listener.
        helper.addOnClickListener(R.id.ivDelete)
    }
}
