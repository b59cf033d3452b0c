/*
 * Shows the diamond goods options, giving the selected DiamondGoodsVo a tinted background and a
 * 1dp border while other items get a plain grey fill and no border.
 */
package com.calmevel.zubajie.wallet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.wallet.bean.DiamondGoodsVo
import com.ooimi.expand.dp
import com.ooimi.widget.layout.RoundLinearLayout
import f.i.l.f.e.f0.ResUtils

class RechargeTypeAdapter(data: MutableList<DiamondGoodsVo>) : BaseQuickAdapter<DiamondGoodsVo, BaseViewHolder>(R.layout.item_recharge_type, data) {


    override fun convert(holder: BaseViewHolder, item: DiamondGoodsVo) {
        val container = holder.getView<RoundLinearLayout>(R.id.goodsLayout)
        if (item.isSelected) {
            // Both branches set the background and the border, so a recycled holder never keeps
            // the previous item's selection styling.
            container.setViewBackgroundColor(ResUtils.getColor(R.color.orange_F3F3FF))
            container.setBorder(1f.dp.toFloat(), ResUtils.getColor(R.color.orange_FF5142))
        } else {
            container.setBorder(0F, ResUtils.getColor(R.color.transparent))
            container.setViewBackgroundColor(ResUtils.getColor(R.color.orange_F6F6F6))
        }
        // The string template turns goodsName into a String; a null value would appear as the text
        // null.
        holder.setText(R.id.diamond, item.goodsNum)
                .setText(R.id.goodsName, "${item.goodsName}")

    }
}
