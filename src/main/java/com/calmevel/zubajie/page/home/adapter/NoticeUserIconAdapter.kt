/*
 * Shows a row of circular user icons from image URLs. The first icon has no start margin, and each
 * later one gets a margin of minus 6 dp so that it overlaps the icon before it.
 */
package com.calmevel.zubajie.page.home.adapter

import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.common.widget.utils.GlideManager

class NoticeUserIconAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(2131558761, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val iv = holder.getView<FrameLayout>(2131362338)
        // Margins change only when the params are RecyclerView.LayoutParams; params of any other
        // type are left as they are.
        if (holder.layoutPosition == 0) {
            (iv.layoutParams as? RecyclerView.LayoutParams)?.marginStart = 0
        } else {
            (iv.layoutParams as? RecyclerView.LayoutParams)?.marginStart = SizeUtils.dp2px(-6f)
        }
        GlideManager.loadCircleImage(item, holder.getView(2131362481), 2131231507)
    }
}
