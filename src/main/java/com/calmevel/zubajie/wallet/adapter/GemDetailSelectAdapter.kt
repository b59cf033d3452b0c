/*
 * Binds each GemIncomeType in the list to an item_gem_detail_select row that shows its name and
 * icon.
 */
package com.calmevel.zubajie.wallet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.user.bean.GemIncomeType

class GemDetailSelectAdapter(
    data: MutableList<GemIncomeType>,
) : BaseQuickAdapter<GemIncomeType, BaseViewHolder>(R.layout.item_gem_detail_select, data) {

    override fun convert(helper: BaseViewHolder, item: GemIncomeType) {
        // item.icon is passed to setImageResource, so it must hold a drawable resource id.
        helper.setText(R.id.gemTypeName, item.name)
            .setImageResource(R.id.icon, item.icon)
    }

}
