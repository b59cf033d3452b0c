/*
 * Renders the selectable rental time options on the confirm-order page. Each card's background
 * reflects the item's isSelected flag, and the item name is shown as text. PriceUnitView gets the
 * price formatted by toPrice, with an hourly unit suffix only when accountPriceType is 1.
 */
package com.calmevel.zubajie.page.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.common.expand.toPrice
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.detail.bean.AccountDetailBean
import com.calmevel.zubajie.page.order.widget.PriceUnitView
import com.ooimi.widget.layout.RoundLinearLayout

class ConfirmOrderTimeItemAdapter :
    BaseQuickAdapter<AccountDetailBean.Tc, BaseViewHolder>(R.layout.confirm_order_time_item_item) {

    override fun convert(holder: BaseViewHolder, item: AccountDetailBean.Tc) {
        val cardView = holder.getView<RoundLinearLayout>(R.id.cardView)
        if (item.isSelected) {
            cardView.setViewBackgroundColorRes(com.ooimi.base.R.color.colorFFFFF5F0)
        } else {
            cardView.setViewBackgroundColorRes(com.ooimi.base.R.color.colorFFF6F6F6)
        }
        holder
            .setText(R.id.timeNameTv, item.name)

        val priceUnitView = holder.getView<PriceUnitView>(R.id.priceUnitView)
        priceUnitView.setMoney(item.price?.toPrice())
        when (item.accountPriceType) {
            1 -> {
                // 1 按小时计算
                priceUnitView.setUnit("/时")
            }
            else -> {
                // Any other type, including null, clears the unit, so a recycled view never keeps
                // the hourly suffix.
                priceUnitView.setUnit("")
            }
        }
    }

}
