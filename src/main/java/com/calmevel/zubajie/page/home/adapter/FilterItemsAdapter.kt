/*
 * Binds filter tag chips. An item flagged hasMore becomes a fixed 更多 chip with an arrow icon.
 * Every other item shows its name and switches text weight, text color and container background on
 * isSelected. Text sizing goes through autoSize on every bind.
 */
package com.calmevel.zubajie.page.home.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.page.home.bean.FilterSelectorItemBean
import com.ooimi.expand.autoSize
import com.ooimi.widget.layout.RoundLinearLayout
import f.i.l.f.e.f0.ResUtils

class FilterItemsAdapter(
    data: MutableList<FilterSelectorItemBean>
) : BaseQuickAdapter<FilterSelectorItemBean,BaseViewHolder>(R.layout.item_filter_label_tag,data){
    override fun convert(holder: BaseViewHolder, item: FilterSelectorItemBean) {
        val llContainer = holder.getView<RoundLinearLayout>(R.id.llContainer)
        val text = holder.getView<TextView>(R.id.tvText)
        text.autoSize(9,12,1)
        when{
            // hasMore takes priority over isSelected, so the selection styling below is never
            // applied to this chip.
            item.hasMore ->{
                text.text = "更多"
                text.setTextColor(ResUtils.getColor(R.color.color_base_F2C48F))
                text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                holder.setGone(R.id.ivMore,false)
            }
            else ->{
                // These plain style values are set first and then replaced inside the isSelected
                // branch, so only the selected or unselected look ends up visible.
                text.text = item.name
                text.setTextColor(ResUtils.getColor(R.color.color_base_aa))
                text.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                holder.setGone(R.id.ivMore,true)

                // Both branches set typeface, text color and background, so a recycled chip never
                // keeps the other state's look.
                if(item.isSelected){
                    holder.getView<TextView>(R.id.tvText).typeface = Typeface.DEFAULT_BOLD
                    holder.setTextColor(R.id.tvText, ResUtils.getColor(R.color.c_A76041))
                    llContainer.setViewBackgroundColor(ResUtils.getColor(R.color.color_base_F7E0D6))
                }else{
                    holder.getView<TextView>(R.id.tvText).typeface = Typeface.DEFAULT
                    holder.setTextColor(R.id.tvText, ResUtils.getColor(R.color.c_8A8A8A))
                    llContainer.setViewBackgroundColor(ResUtils.getColor(R.color.color_base_F5F5F5))
                }
            }
        }
    }
}
