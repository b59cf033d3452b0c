/*
 * Binds filter plan chips. An isAdd entry shows only its icon and any other entry shows only its
 * name, while isSelected picks the text color, background, stroke and arrow icon.
 */
package com.calmevel.zubajie.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.home.bean.FilterPlan
import com.lihang.ShadowLayout
import f.i.l.f.e.f0.ResUtils

class GameFilterPlansAdapter(data: MutableList<FilterPlan>) :
    BaseQuickAdapter<FilterPlan, BaseViewHolder>(R.layout.item_game_inset_plans, data) {
    override fun convert(helper: BaseViewHolder, itemBean: FilterPlan) {
        val shadowLayout = helper.getView<ShadowLayout>(R.id.shadowLayout)
        val tvName = helper.getView<TextView>(R.id.tvContent)
        val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
        // The name is set even for isAdd entries, whose text view is hidden.
        tvName.text = itemBean.name
        if (itemBean.isAdd) {
            tvName.visibility = View.GONE
            ivIcon.visibility = View.VISIBLE
        } else {
            tvName.visibility = View.VISIBLE
            ivIcon.visibility = View.GONE
        }
        // Stroke width is 1 in both states. When unselected, the stroke color equals the
        // background color, so the border blends in and only a selected chip shows a distinct
        // outline.
        if (itemBean.isSelected) {
            tvName.setTextColor(ResUtils.getColor(R.color.line_color_EF4646))
            shadowLayout.setLayoutBackground(ResUtils.getColor(R.color.color_FBF1E8))
            shadowLayout.setStrokeWidth(1f)
            shadowLayout.setStrokeColor(ResUtils.getColor(R.color.line_color_ff8c32))
            // The arrow points down when selected and right otherwise, which is visible only on
            // isAdd entries because ivIcon is gone for the rest.
            ivIcon.setImageResource(R.drawable.zbj_home_filter_tag_arrow_down)
        } else {
            tvName.setTextColor(ResUtils.getColor(R.color.text_title_color_7A8192))
            shadowLayout.setLayoutBackground(ResUtils.getColor(R.color.color_f8f9fd))
            shadowLayout.setStrokeWidth(1f)
            shadowLayout.setStrokeColor(ResUtils.getColor(R.color.color_f8f9fd))
            ivIcon.setImageResource(R.drawable.zbj_home_filter_tag_arrow_right)
        }
    }
}
