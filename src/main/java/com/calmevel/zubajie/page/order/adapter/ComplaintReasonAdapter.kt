/*
 * Renders complaint categories as rows, each with a name, a description and a nested flex-wrapping
 * list of that category's complaint types. Tapping a nested type calls the callback with the outer
 * row's position and the type's index in that row; for example, the first type of the third row
 * gives (2, 0).
 */
package com.calmevel.zubajie.page.order.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.order.bean.ComplaintBean
import com.google.android.flexbox.FlexboxLayoutManager

class ComplaintReasonAdapter(data: MutableList<ComplaintBean>, private var callBack: (Int, Int) -> Unit) :
    BaseQuickAdapter<ComplaintBean, BaseViewHolder>(R.layout.order_complaint_layout, data) {
    override fun convert(holder: BaseViewHolder, item: ComplaintBean) {
        holder.setText(R.id.typeTv, item.categoryName).setText(R.id.descTv, item.categoryDesc)
        holder.getView<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = FlexboxLayoutManager(this.context)
            // A null complaintTypeList gives an empty nested list.
            val adapter = ComplaintReasonTypeAdapter(item.complaintTypeList?.toMutableList() ?: mutableListOf())
            adapter.setOnItemClickListener { _, _, position ->
                callBack.invoke(holder.bindingAdapterPosition, position)
            }
            this.adapter = adapter
        }
    }

}
