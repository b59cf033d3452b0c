/*
 * Binds rental package options: each row shows the option name and a price built from a currency
 * sign and the package price, and some rows also show an hourly rate. Selection changes only the
 * stroke, background and name colour, based on item.isSelected.
 */
package com.calmevel.zubajie.order.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.detail.bean.AccountDetailBean
import com.lihang.ShadowLayout
import f.i.l.f.e.f0.ResUtils
import f.i.l.f.e.f0.SpanBuilder

/**
 * 近期选择Item
 */
class RecentMethodAdapter(data: List<AccountDetailBean.Tc>) :
    BaseQuickAdapter<AccountDetailBean.Tc, BaseViewHolder>(R.layout.item_recent_price, data.toMutableList()) {
    override fun convert(helper: BaseViewHolder, item: AccountDetailBean.Tc) {
        val root = helper.getView<ShadowLayout>(R.id.root)
        // If hourPrice is null, the template yields "¥null/h", but TextUtils.isEmpty(null) is
        // true, so this label takes the second branch below.
        val builder = SpanBuilder.create("¥${item.hourPrice}")
        builder.color(ResUtils.getColor(R.color.my_FF6469))
        builder.append("/h")
        helper.setText(R.id.tvPrice, builder.build())
        if (item.isSelected) {
            root.setStrokeColor(ResUtils.getColor(R.color.color_ff__))
            root.setLayoutBackground(ResUtils.getColor(R.color.color_1AFF6469))
            helper.setTextColor(R.id.tvHour, ResUtils.getColor(R.color.color_FF6363))
        } else {
            root.setStrokeColor(ResUtils.getColor(R.color.color_E5E5E5))
            root.setLayoutBackground(ResUtils.getColor(R.color.white))
            helper.setTextColor(R.id.tvHour, ResUtils.getColor(R.color.color_666666))
        }
        // These three visibilities are reset on every bind, so recycled rows never keep another
        // item's state.
        helper.setGone(R.id.ivRecommend, false)
            .setGone(R.id.tvHour, true)
            .setGone(R.id.flType, false)
        if (item.minHour == item.maxHour &&  //当起租时间跟最大租赁时间不一样时，不将时间显示在起租时间这一栏
            TextUtils.isEmpty(item.hourPrice) == false
        ) {
            // For example, minHour = maxHour = 4 with hourPrice "15" takes this branch for
            // "¥15/h"; differing hours or an empty hourPrice take the other branch.
            helper.setGone(R.id.tvPrice, true)
        } else {
            helper.setGone(R.id.tvPrice, false)
        }
        helper.setText(R.id.tvHour, item.name)
        val b = SpanBuilder.create("¥")
        b.relativeSize(0.75f)
        b.append(item.price ?: "")
        helper.setText(R.id.tvHourPrice, b.build())
    }
}
