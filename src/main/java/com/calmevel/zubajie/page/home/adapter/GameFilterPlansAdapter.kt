/*
 * Binds saved filter plan chips. A normal plan shows its name, while an isAdd entry hides the text
 * and shows an icon instead. isSelected sets the text color, container background, stroke color
 * and which icon is drawn.
 */
package com.calmevel.zubajie.page.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.page.home.bean.FilterPlan
import com.lihang.ShadowLayout
import f.i.l.f.e.f0.ResUtils

class GameFilterPlansAdapter(
    data:MutableList<FilterPlan>
):BaseQuickAdapter<FilterPlan,BaseViewHolder>(R.layout.item_filter_plan,data){

    override fun convert(holder: BaseViewHolder, item: FilterPlan) {
        val llContainer = holder.getView<ShadowLayout>(R.id.slContainer)
        val tvText = holder.getView<TextView>(R.id.tvText)
        val ivImg = holder.getView<ImageView>(R.id.ivImg)

        // The name is set before the isAdd check, even for the add entry, where the text view is
        // then hidden.
        tvText.text = item.name
        if(item.isAdd){
            tvText.visibility = View.GONE
            ivImg.visibility = View.VISIBLE
        }else{
            tvText.visibility = View.VISIBLE
            ivImg.visibility = View.GONE
        }
        if(item.isSelected){
            tvText.setTextColor(ResUtils.getColor(R.color.color_base_543300))
            llContainer.setLayoutBackground(ResUtils.getColor(R.color.c_F7E0D6))
            // Both states keep a 1F stroke; the unselected state paints it the same color as the
            // background, so its border is not visible.
            llContainer.setStrokeWidth(1F)
            llContainer.setStrokeColor(ResUtils.getColor(R.color.color_base_ECC6B6))
            ivImg.setImageResource(R.drawable.ico_filter_plan_remove)
        }else{
            tvText.setTextColor(ResUtils.getColor(R.color.color_base_aa))
            llContainer.setLayoutBackground(ResUtils.getColor(R.color.cF5F5F5))
            llContainer.setStrokeWidth(1F)
            llContainer.setStrokeColor(ResUtils.getColor(R.color.cF5F5F5))
            ivImg.setImageResource(R.drawable.ico_filter_plan)
        }
    }
}
