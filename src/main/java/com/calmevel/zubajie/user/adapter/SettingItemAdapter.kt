/*
 * Binds setting rows. Each row gets its title and icon, and the view with id right is shown or
 * hidden from hasMore. Every row except the last gets an 8 pt bottom padding on its main layout.
 */
package com.calmevel.zubajie.user.adapter

import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.user.bean.SettingData

import com.blankj.utilcode.util.AdaptScreenUtils

class SettingItemAdapter(data: MutableList<SettingData>) :
    BaseQuickAdapter<SettingData, BaseViewHolder>(R.layout.item_setting, data) {

    override fun convert(helper: BaseViewHolder, item: SettingData) {
        helper.setText(R.id.title,item.text)
        helper.getView<ImageView>(R.id.icon).setImageResource(item.icon)
        helper.setGone(R.id.right,item.hasMore)

        // Both branches set the padding explicitly because a recycled row may carry the other
        // value. Only the last position gets zero padding.
        if (helper.bindingAdapterPosition==data.size-1){
            //如果是最后一个了
            helper.getView<LinearLayout>(R.id.main).setPadding(0, 0, 0, 0)
        }else{
            // pt2Px converts 8 pt to pixels for the current screen adaptation.
            helper.getView<LinearLayout>(R.id.main).setPadding(0, 0, 0, AdaptScreenUtils.pt2Px(8f))
        }
    }
}
