/*
 * Renders renewal duration options as cards that show the hours and price, with a discount badge.
 * An item whose isDefault is true gets the highlighted style: a selectedOrange border and
 * selectedOrange text on white. Any other item, including one where isDefault is null, gets a
 * transparent border, black_60 text and the colorFFF6F6F6 background.
 */
package com.calmevel.zubajie.page.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.common.expand.toPrice
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.order.bean.RenewInfoBean
import com.ooimi.expand.getResColor
import com.ooimi.widget.layout.RoundLinearLayout

class RenewalTimeAdapter :
    BaseQuickAdapter<RenewInfoBean.ShortRentPricesBean, BaseViewHolder>(R.layout.renewal_time_item_view) {

    override fun convert(holder: BaseViewHolder, item: RenewInfoBean.ShortRentPricesBean) {
        val cardView = holder.getView<RoundLinearLayout>(R.id.renewCardView)
        if (item.isDefault == true) {
            cardView.setBorderColor(context.getResColor(R.color.selectedOrange))
            cardView.setViewBackgroundColorRes(R.color.white)
            holder.setTextColor(com.ooimi.base.R.id.content, context.getResColor(R.color.selectedOrange))
        } else {
            cardView.setBorderColor(context.getResColor(com.calmevel.scan.code.login.R.color.transparent))
            holder.setTextColor(
                com.ooimi.base.R.id.content,
                context.getResColor(com.calmevel.scan.code.login.R.color.black_60)
            )
            cardView.setViewBackgroundColorRes(com.ooimi.base.R.color.colorFFF6F6F6)
        }
        // The badge is visible only for a positive discount, and a null discount counts as 0.
        holder.setVisible(R.id.discountTextView, (item.discount ?: 0f) > 0f)
        holder.setText(com.ooimi.base.R.id.content, "${item.hour}小时  ¥${item.price}")
        // The discount is multiplied by 10 before it is passed to toPrice, so 0.8 becomes 8.0. The
        // text is set even when the badge is hidden.
        holder.setText(R.id.discountTextView, "${((item.discount ?: 0f) * 10).toPrice()} 折")
    }
}
