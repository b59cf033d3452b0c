/*
 * Binds each QuickLinkBean into an item_quick_link row, loading its picture and name with null
 * values replaced by empty strings. isSelected decides both whether the border frame shows and
 * which of two title colors is used.
 */
package com.calmevel.zubajie.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.home.bean.QuickLinkBean
import com.ooimi.widget.image.NetworkRoundImageView

import f.i.l.f.e.f0.ResUtils

class QuickLinkAdapter(data: MutableList<QuickLinkBean>) :
    BaseQuickAdapter<QuickLinkBean, BaseViewHolder>(R.layout.item_quick_link, data) {

    override fun convert(holder: BaseViewHolder, item: QuickLinkBean) {
        holder.getView<NetworkRoundImageView>(R.id.imageView).load(item.pic.orEmpty())
        holder.setText(R.id.tvTitle, item.name.orEmpty())
        // Both branches set the border and the color, so a recycled row never keeps the previous
        // item's selected look.
        if(item.isSelected) {
            holder.setGone(R.id.flBorder, false)
            holder.setTextColor(R.id.tvTitle, ResUtils.getColor(R.color.home_quick_link_selected))
        } else {
            holder.setGone(R.id.flBorder, true)
            holder.setTextColor(R.id.tvTitle, ResUtils.getColor(R.color.home_quick_link_text))
        }
    }

}
