/*
 * Binds filter selector chips. A hasMore item becomes a fixed "更多" entry, and every other item
 * shows its name, styled by isSelected. Text, color, typeface and background are all set on each
 * bind, so recycled chips carry none of a previous item's styling.
 */
package com.calmevel.zubajie.home.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.home.bean.FilterSelectorItemBean
import com.ooimi.expand.autoSize
import com.ooimi.widget.layout.RoundLinearLayout
import f.i.l.f.e.f0.ResUtils

/**
 * describe : 筛选选择器item
 */
class FilterItemsAdapter(data: MutableList<FilterSelectorItemBean>) :
    BaseQuickAdapter<FilterSelectorItemBean, BaseViewHolder>(R.layout.layout_filter_selector_items, data) {
    override fun convert(helper: BaseViewHolder, itemBean: FilterSelectorItemBean) {
        val roundLayout = helper.getView<RoundLinearLayout>(R.id.rlParentItem)
        val tvContent = helper.getView<TextView>(R.id.tvContent)
        tvContent.autoSize(9, 12, 1)
        // The hasMore entry ignores name and isSelected and is shown as red bold text on a
        // transparent background, with true passed to setGone for the arrow.
        if (itemBean.hasMore) {
            tvContent.text = "更多"
            tvContent.setTextColor(ResUtils.getColor(R.color.text_color_f84343))
            tvContent.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            roundLayout.setBackgroundColors(Color.TRANSPARENT)
            helper.setGone(R.id.iconArrow, true)
        } else {
            tvContent.text = itemBean.name
            tvContent.setTextColor(ResUtils.getColor(R.color.text_title_color_7A8192))
            tvContent.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            // The color and typeface set just above are replaced in both branches below, so the
            // selection state decides the final look.
            helper.setGone(R.id.iconArrow, false)
            //选中
            if (itemBean.isSelected) {
                helper.setTypeface(R.id.tvContent, Typeface.DEFAULT_BOLD)
                helper.setTextColor(R.id.tvContent, ResUtils.getColor(R.color.color_white))
                roundLayout.setBackgroundColors(ResUtils.getColor(R.color.line_color_EF4646))
            } else {
                helper.setTypeface(R.id.tvContent, Typeface.DEFAULT)
                helper.setTextColor(R.id.tvContent, ResUtils.getColor(R.color.txt_title_color))
                roundLayout.setBackgroundColors(ResUtils.getColor(R.color.color_F8F8FA))
            }
        }
    }
}
