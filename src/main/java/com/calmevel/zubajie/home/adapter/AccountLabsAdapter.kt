/*
 * Binds each Label to a tag row: its content becomes the label text, and optional text and card
 * background colors are parsed from strings.
 */
package com.calmevel.zubajie.home.adapter

import android.graphics.Color
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.detail.bean.Label

class AccountLabsAdapter(data: MutableList<Label>) :
    BaseQuickAdapter<Label, BaseViewHolder>(R.layout.widget_account_labs_item, data) {
    override fun convert(helper: BaseViewHolder, item: Label) {
        item?.run {
            helper.setText(R.id.tvLabel, content)
            // Text color changes only for a non-empty color, and the string must be in a format
            // Color.parseColor accepts, such as #FF0000, or it throws IllegalArgumentException.
            color?.takeIf { it.isNotEmpty() }?.run {
                helper.setTextColor(R.id.tvLabel, Color.parseColor(this))
            }
            val cardView = helper.getView<CardView>(R.id.sl_layout)
            cardView?.run {
                // The transparent fallback clears any background a recycled card kept from an
                // earlier label.
                if (!backColor.isNullOrEmpty()) {
                    setCardBackgroundColor(Color.parseColor(backColor))
                } else {
                    setCardBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
    }
}
