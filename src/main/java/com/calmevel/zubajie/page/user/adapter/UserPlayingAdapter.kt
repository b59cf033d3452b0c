/*
 * Shows each rented game's name and icon in a row. The icon goes through
 * GlideManager.loadIconImage, with a null icon passed as an empty string.
 */
package com.calmevel.zubajie.page.user.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.page.user.bean.RentGame

class UserPlayingAdapter(list: MutableList<RentGame>) :
    BaseQuickAdapter<RentGame, BaseViewHolder>(2131558791, list) {
    override fun convert(holder: BaseViewHolder, item: RentGame) {
        holder.setText(R.id.tv_name, item.name)
        val iconView = holder.getView<ImageView>(R.id.iv_icon)
        GlideManager.loadIconImage(item.icon ?: "", iconView)
    }
}
