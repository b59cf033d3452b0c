/*
 * Binds hot search word chips, starting from an empty list. Each chip shows the word's name and
 * styles its text color, background and bold weight by isSelected.
 */
package com.calmevel.zubajie.page.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.extension.setBold
import com.calmevel.zubajie.page.home.bean.FilterSelectorItemBean
import com.ooimi.widget.widget.RoundTextView
import f.i.l.f.e.f0.ResUtils

/**
 *  游戏热搜词
 */
class GameHotWordsAdapter : BaseQuickAdapter<FilterSelectorItemBean, BaseViewHolder>(
    R.layout.item_hot_words, data = mutableListOf()
) {
    override fun convert(holder: BaseViewHolder, item: FilterSelectorItemBean) {
        val roundTextView = holder.getView<RoundTextView>(R.id.tvText)
        roundTextView.text = item.name
        // Both branches set all three properties, since a recycled view would otherwise keep the
        // other state's color, background or weight.
        if (item.isSelected) {
            roundTextView.setTextColor(ResUtils.getColor(R.color.c_A76041))
            roundTextView.setViewBackgroundColor(ResUtils.getColor(R.color.color_base_F7E0D6))
            roundTextView.setBold(true)
        } else {
            roundTextView.setTextColor(ResUtils.getColor(R.color.c_8A8A8A))
            roundTextView.setViewBackgroundColor(ResUtils.getColor(R.color.color_base_F5F5F5))
            roundTextView.setBold(false)
        }
    }
}
