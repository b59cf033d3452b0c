/*
 * Binds a date row in a selectable list, showing the date text and a checkbox icon taken from
 * FootPointDateBean.isSelect. As in the collect row, assigning a changed isEditable shifts the
 * date right by 40 pt converted to pixels and shows or hides the checkbox. Tapping the row flips
 * isSelect on the bean and calls onSelectHandler. The icon itself only changes on the next
 * configUI.
 */
package com.calmevel.zubajie.home.viewHolder

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.user.bean.FootPointDateBean

import com.blankj.utilcode.util.AdaptScreenUtils
import f.i.l.f.e.f0.ResUtils

class FootPointDateViewHolder(itemView: View) : BaseViewHolder(itemView) {
    var onSelectHandler: (() -> Unit)? = null
    var isEditable = false
        set(value) {
            if (value != field) {
                field = value
                startEdit(value)
            }
        }

    private fun startEdit(isBeginEdit: Boolean) {
        val tv = getView<View>(R.id.tvDate)
        val collect = getView<ImageView>(R.id.img_select_date)
        val transX = AdaptScreenUtils.pt2Px(40f).toFloat()
        if (isBeginEdit) {
            tv.translationX = transX
            collect.visibility = View.VISIBLE
        } else {
            tv.translationX = 0f
            collect.visibility = View.GONE
        }
    }

    fun configUI(data: FootPointDateBean?) {
        // A null bean leaves the views untouched, including any click listener from a previous
        // bind.
        data?.let {
            setText(R.id.tvDate, data.date)
            val collect = getView<ImageView>(R.id.img_select_date)
            collect?.let {
                if (data.isSelect) {
                    it.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_checkbox_selected))
                } else {
                    it.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_checkbox_unselected))
                }
            }
            itemView.setOnClickListener {
                data.isSelect = !data.isSelect
                onSelectHandler?.invoke()
            }
        }
    }
}
