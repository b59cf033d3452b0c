/*
 * Draws each FilterSelectorItemBean as a title whose typeface and color follow isSelected: bold
 * with one color when selected, normal with another otherwise.
 */
package com.calmevel.zubajie.page.home.adapter

import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.page.home.bean.FilterSelectorItemBean

import f.i.l.f.e.f0.ResUtils

class PropsTypesAdapter(data: MutableList<FilterSelectorItemBean>) :
    BaseQuickAdapter<FilterSelectorItemBean, BaseViewHolder>(2131558772, data) {

    override fun convert(holder: BaseViewHolder, item: FilterSelectorItemBean) {
        holder.setText(R.id.title, item.name)
        // Both branches reset typeface and color because holders are recycled and would otherwise
        // keep a previous item's bold style.
        if(item.isSelected) {
            holder.getView<TextView>(R.id.title).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            holder.setTextColor(R.id.title, ResUtils.getColor(2131100298))
        } else {
            holder.getView<TextView>(R.id.title).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            holder.setTextColor(R.id.title, ResUtils.getColor(2131099999))
        }
    }
}
