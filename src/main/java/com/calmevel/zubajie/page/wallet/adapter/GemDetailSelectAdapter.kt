package com.calmevel.zubajie.page.wallet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.page.user.bean.GemIncomeType

class GemDetailSelectAdapter(
    data: List<GemIncomeType>,
) : BaseQuickAdapter<GemIncomeType, BaseViewHolder>(R.layout.item_gem_detail_select, data) {

    /**
     * Binds the income type's name, with item.icon used as a drawable resource id.
     */
    override fun convert(helper: BaseViewHolder, item: GemIncomeType) {
        helper.setText(R.id.gemTypeName, item.name)
            .setImageResource(R.id.icon, item.icon)
    }

}
