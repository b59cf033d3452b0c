/*
 * Shows each FilterSelectorItemBean as a row whose title is its name. The bind sets no other view.
 */
package com.calmevel.zubajie.page.home.adapter

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.page.home.bean.FilterSelectorItemBean

class SelectedSkinAdapter(data: MutableList<FilterSelectorItemBean>) :
    BaseQuickAdapter<FilterSelectorItemBean, BaseViewHolder>(2131558779, data) {

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(holder: BaseViewHolder, item: FilterSelectorItemBean) {
        holder.setText(R.id.title, item.name)
    }
}
