/*
 * Lists complaint categories, each row holding its title, its description and a nested flexbox
 * list of that category's complaint types. A tap on an inner type reaches the caller through
 * callBack as an outer and inner index pair.
 */
package com.calmevel.zubajie.order.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.order.bean.ComplaintBean
import com.google.android.flexbox.FlexboxLayoutManager

class ComplaintReasonAdapter(
    data: List<ComplaintBean>,
    var callBack: (position: Int, secondPosition: Int) -> Unit
) : BaseQuickAdapter<ComplaintBean, BaseViewHolder>(R.layout.item_complaint_reason, data.toMutableList()) {
    override fun convert(helper: BaseViewHolder, item: ComplaintBean) {
        helper.setText(R.id.tvTitle, item.categoryName)
            .setText(R.id.tvDesc, item.categoryDesc)
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = FlexboxLayoutManager(context)
        // A null type list becomes an empty inner list, and a new inner adapter and layout manager
        // are made on every bind.
        val adapter = ComplaintReasonTypeAdapter(item.complaintTypeList ?: listOf())
        // bindingAdapterPosition is read when the tap happens, not at bind time, so a recycled row
        // reports its current category index.
        adapter.setOnItemClickListener { adapter, view, position ->
            callBack(helper.bindingAdapterPosition, position)
        }
        recyclerView.adapter = adapter
    }
}
