/*
 * Binds each Label into an item_tag row with its text, an optional text color, and a card
 * background that falls back to transparent when none is given.
 */
package com.calmevel.zubajie.page.home.adapter

import android.graphics.Color
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.page.detail.bean.Label

class AccountLabsAdapter(labelList: MutableList<Label>) :
    BaseQuickAdapter<Label, BaseViewHolder>(
        R.layout.item_tag,
        labelList
    ) {

    override fun convert(helper: BaseViewHolder, item: Label) {
        helper.setText(R.id.tvTag, item.content)
        // Both color and backColor must be strings that Color.parseColor accepts, such as #RRGGBB;
        // any other non-empty value makes it throw IllegalArgumentException.
        if (!item.color.isNullOrEmpty()) {
            helper.setTextColor(R.id.tvTag, Color.parseColor(item.color))
        }
        val cardView = helper.getView<CardView>(R.id.cvTag)
        if (!item.backColor.isNullOrEmpty()) {
            cardView.setCardBackgroundColor(Color.parseColor(item.backColor))
        } else {
            // Resetting to transparent keeps a recycled card from showing the previous label's
            // background.
            cardView.setCardBackgroundColor(Color.TRANSPARENT)
        }
    }

}
