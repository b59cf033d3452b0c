package com.calmevel.zubajie.page.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.page.home.bean.QuickLinkBean
import com.ooimi.widget.image.NetworkRoundImageView

import f.i.l.f.e.f0.ResUtils as ColorResolver

class QuickLinkAdapter(data: MutableList<QuickLinkBean>) :
    BaseQuickAdapter<QuickLinkBean, BaseViewHolder>(2131558773, data) {

    override fun convert(holder: BaseViewHolder, item: QuickLinkBean) {
        // A null pic or name is bound as an empty string.
        holder.getView<NetworkRoundImageView>(R.id.imageView).load(item.pic.orEmpty())
        holder.setText(R.id.tvTitle, item.name.orEmpty())
        // Only the selected link shows the border frame and the highlight text colour.
        if(item.isSelected) {
            holder.setGone(R.id.flBorder, false)
            holder.setTextColor(R.id.tvTitle, ColorResolver.getColor(2131100298))
        } else {
            holder.setGone(R.id.flBorder, true)
            holder.setTextColor(R.id.tvTitle, ColorResolver.getColor(2131099997))
        }
    }

}
