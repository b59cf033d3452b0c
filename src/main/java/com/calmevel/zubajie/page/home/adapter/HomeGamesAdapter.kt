/*
 * Renders the home game tab strip. Each tab shows the game name, and the selected tab is bold,
 * black and larger, with an underline shown.
 */
package com.calmevel.zubajie.page.home.adapter

import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.extension.setBold
import com.calmevel.zubajie.page.home.bean.GameBean
import com.ooimi.expand.sp
import f.i.l.f.e.f0.ResUtils

/**
 *  首页-游戏
 */
class HomeGamesAdapter : BaseQuickAdapter<GameBean, BaseViewHolder>(
    R.layout.item_game_type, data = mutableListOf()
) {
    override fun convert(holder: BaseViewHolder, item: GameBean) {
        holder
            .getView<TextView>(R.id.tv_name).apply {
                this.text = item.name
                this.setBold(item.isSelect)
            }
        // setVisible switches between VISIBLE and INVISIBLE, so the hidden underline still keeps
        // its space in the layout.
        holder.setVisible(R.id.v_under_line, item.isSelect)
        if (item.isSelect) {
            holder.setTextColor(R.id.tv_name, ResUtils.getColor(R.color.black))
            // The unit is COMPLEX_UNIT_PX, so the values from 16F.sp and 14F.sp are applied as
            // pixel counts.
            holder.getView<TextView>(R.id.tv_name).setTextSize(TypedValue.COMPLEX_UNIT_PX, 16F.sp)
        } else {
            holder.setTextColor(R.id.tv_name, ResUtils.getColor(R.color.black_60))
            holder.getView<TextView>(R.id.tv_name).setTextSize(TypedValue.COMPLEX_UNIT_PX, 14F.sp)
        }
    }
}
