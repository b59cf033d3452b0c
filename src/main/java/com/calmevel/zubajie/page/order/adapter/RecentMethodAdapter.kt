/*
 * Renders rental package options as shadowed cards, and each item's isSelected flag switches the
 * stroke, background and name colours. Every card shows the name and a ¥-prefixed price whose
 * currency sign is drawn at 0.75 size. An extra hourly line, ¥hourPrice/h with the price part in
 * color_ff750f, appears only for fixed-duration packages.
 */
package com.calmevel.zubajie.page.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.detail.bean.AccountDetailBean
import com.lihang.ShadowLayout
import f.i.l.f.e.f0.ResUtils
import f.i.l.f.e.f0.SpanBuilder

class RecentMethodAdapter(data: MutableList<AccountDetailBean.Tc>) :
    BaseQuickAdapter<AccountDetailBean.Tc, BaseViewHolder>(R.layout.item_recent_method_layout, data) {
    override fun convert(holder: BaseViewHolder, item: AccountDetailBean.Tc) {
        val shadowLayout = holder.getView<ShadowLayout>(R.id.shadowLayout)
        holder.setText(
            R.id.packagePriceUnitTv,
            SpanBuilder.create("¥${item.hourPrice}").color(
                ResUtils.getColor(com.ooimi.base.R.color.color_ff750f)
            ).append("/h").build()
        )

        // isSelected is compared with true, so a null flag renders as unselected.
        if (item.isSelected == true) {
            shadowLayout.setStrokeColor(ResUtils.getColor(com.ooimi.base.R.color.color_847180))
            shadowLayout.setLayoutBackground(ResUtils.getColor(com.ooimi.base.R.color.colorFFFFF4E2))
            holder.setTextColor(R.id.nameTv, ResUtils.getColor(com.ooimi.base.R.color.colorFF1A1A1A))
        } else {
            shadowLayout.setStrokeColor(ResUtils.getColor(com.ooimi.base.R.color.color_eeeeee))
            shadowLayout.setLayoutBackground(ResUtils.getColor(R.color.white))
            holder.setTextColor(R.id.nameTv, ResUtils.getColor(com.ooimi.base.R.color.color_666666))

        }
        // On every bind, midIv and iconIv are hidden and nameTv is shown.
        holder.setGone(R.id.midIv, true)
            .setGone(R.id.nameTv, false)
            .setGone(R.id.iconIv, true)
        // The hourly line shows only when minHour equals maxHour and hourPrice is non-empty. For
        // example, min 2 and max 2 with hourPrice "10" shows ¥10/h, while min 2 and max 4 hides
        // it.
        if (item.minHour == item.maxHour) {
            if (item.hourPrice.isNullOrEmpty()) {
                holder.setGone(R.id.packagePriceUnitTv, true)

            } else {
                holder.setGone(R.id.packagePriceUnitTv, false)

            }
        } else {
            holder.setGone(R.id.packagePriceUnitTv, true)
        }

        holder.setText(R.id.nameTv, item.name)
            .setText(
                R.id.timeUnitTv,
                SpanBuilder.create("¥").relativeSize(0.75f).append(item.price ?: "").build()
            )
    }
}
