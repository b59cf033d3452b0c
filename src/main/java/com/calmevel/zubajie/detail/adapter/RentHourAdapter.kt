/*
 * Shows each hour discount of an account as one tag line built from its hour and its discount.
 */
package com.calmevel.zubajie.detail.adapter

import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.removeLastZero
import com.calmevel.zubajie.detail.bean.HourDiscount
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The time discounts of renting by the hour, e.g. "满3小时9折".
 */
class RentHourAdapter(data: List<HourDiscount>) :
    BaseQuickAdapter<HourDiscount, BaseViewHolder>(R.layout.item_tag_long_rent, data.toMutableList()) {
    override fun convert(helper: BaseViewHolder, item: HourDiscount) {
        // A null hour prints as 0, so an item with hour null begins 满0小时.
        helper.setText(R.id.content, "满${item.hour ?: 0}小时${item.discount.removeLastZero()}折")
    }
}
