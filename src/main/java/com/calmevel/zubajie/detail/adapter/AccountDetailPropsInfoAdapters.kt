package com.calmevel.zubajie.detail.adapter

import com.calmevel.zubajie.R
import com.calmevel.zubajie.detail.bean.PropCount
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * A game's honours as a top and a bottom line: the dans (和平精英), the skin counts by kind and
 * the national heroes (王者荣耀).
 */
open class PropCountAdapter : BaseQuickAdapter<PropCount, BaseViewHolder>(R.layout.item_account_detail_prop) {
    override fun convert(helper: BaseViewHolder, item: PropCount) {
        helper.setText(R.id.content_top, item.upContent)
        helper.setText(R.id.content_bottom, item.downContent)
    }
}

class AccountDetailPropsInfoDanAdapter : PropCountAdapter()

class AccountDetailPropsInfoSkinCountAdapter : PropCountAdapter()

class AccountDetailPropsInfoGbHeroAdapter : PropCountAdapter()
