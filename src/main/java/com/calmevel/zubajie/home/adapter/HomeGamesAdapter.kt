/*
 * Binds game name tabs whose color, text size, weight and underline follow GameBean.isSelect.
 */
package com.calmevel.zubajie.home.adapter

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.home.bean.GameBean
import com.blankj.utilcode.util.AdaptScreenUtils
import f.i.l.f.e.f0.ResUtils

/**
 * describe : 游戏列表Adapter
 */
class HomeGamesAdapter(data: MutableList<GameBean>) :
    BaseQuickAdapter<GameBean, BaseViewHolder>(R.layout.home_fragment_item_layout, data) {
    /**
     * Every styled property is set in both branches, so a recycled tab switches cleanly between
     * selected and unselected, and only the text comes straight from the item.
     */
    override fun convert(helper: BaseViewHolder, item: GameBean) {
        val tvName = helper.getView<TextView>(R.id.tvName)
        tvName.text = item.name
        // When selected, the underline shows and the text is white, bold and size 15 rather than
        // 14. COMPLEX_UNIT_PX means pt2Px's result is applied as pixels.
        if (item.isSelect) {
            helper.setGone(R.id.viewLine, true)
            helper.setTextColor(R.id.tvName, ResUtils.getColor(R.color.color_white))
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(15f).toFloat())
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            helper.setGone(R.id.viewLine, false)
            helper.setTextColor(R.id.tvName, ResUtils.getColor(R.color.color_BDC5D0))
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(14f).toFloat())
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }
}
