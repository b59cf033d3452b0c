package com.calmevel.zubajie.user.adapter

import android.widget.ImageView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The server's avatars in a grid; the picked one is marked.
 */
class UserIconGridViewAdapter(icons: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.user_item_icon_grid, icons.toMutableList()) {

    private var selectedIcon: String? = null

    override fun convert(helper: BaseViewHolder, item: String) {
        GlideManager.loadImage(item, helper.getView<ImageView>(R.id.img_icon))
        helper.setGone(R.id.img_icon_selected, item == selectedIcon)
    }

    /**
     * Marks icon as the picked one.
     */
    fun selectIcon(icon: String) {
        selectedIcon = icon
        notifyDataSetChanged()
    }
}
