/*
 * Renders settings rows with a text and an icon resource. The right arrow appears only when
 * hasMore is true, and the last row drops its bottom padding so spacing falls only between rows.
 */
package com.calmevel.zubajie.page.user.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.user.bean.SettingData
import com.ooimi.expand.dp

class SettingItemAdapter(data: MutableList<SettingData>) :
    BaseQuickAdapter<SettingData, BaseViewHolder>(2131558781, data) {

    override fun convert(holder: BaseViewHolder, item: SettingData) {
        holder.setText(R.id.title, item.text)
            .getView<ImageView>(R.id.icon).setImageResource(item.icon)
        holder.setGone(R.id.right, !item.hasMore)
        // Both branches set padding because holders are recycled. Rows other than the last get 8dp
        // below them.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.getView<LinearLayout>(R.id.mainView).setPadding(0,0,0,0)
        } else {
            holder.getView<LinearLayout>(R.id.mainView).setPadding(0,0,0,8.dp)
        }
    }
}
