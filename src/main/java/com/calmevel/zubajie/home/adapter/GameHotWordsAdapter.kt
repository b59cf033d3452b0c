/*
 * Binds hot search words as rounded text chips, styled by isSelected.
 */
package com.calmevel.zubajie.home.adapter

import android.graphics.Typeface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.home.bean.FilterSelectorItemBean
import com.ooimi.widget.widget.RoundTextView
import f.i.l.f.e.f0.ResUtils

/**
 * describe : 热搜标签
 */
class GameHotWordsAdapter(data: MutableList<FilterSelectorItemBean>) :
    BaseQuickAdapter<FilterSelectorItemBean, BaseViewHolder>(R.layout.item_hot_search_word, data) {
    override fun convert(helper: BaseViewHolder, itemBean: FilterSelectorItemBean) {
        val roundTextView = helper.getView<RoundTextView>(R.id.tvContent)
        roundTextView.text = itemBean.name
        //选中
        if (itemBean.isSelected) {
            roundTextView.typeface = Typeface.DEFAULT_BOLD
            roundTextView.setTextColor(ResUtils.getColor(R.color.color_white))
            roundTextView.setBackgroundColors(ResUtils.getColor(R.color.line_color_EF4646))
        } else {
            roundTextView.typeface = Typeface.DEFAULT
            roundTextView.setTextColor(ResUtils.getColor(R.color.txt_title_color))
            roundTextView.setBackgroundColors(ResUtils.getColor(R.color.color_F8F8FA))
        }
    }
}
