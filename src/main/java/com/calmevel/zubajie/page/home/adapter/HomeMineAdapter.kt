/*
 * Binds the user's own accounts through AccountInfoView in the HomeMine entry mode. When a partial
 * refresh carries the updateRentStatus payload, only the rent status is updated.
 */
package com.calmevel.zubajie.page.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.scan.code.login.R
import com.calmevel.zubajie.page.home.bean.GameAccountBean
import com.calmevel.zubajie.page.home.widget.AccountInfoView

class HomeMineAdapter :
    BaseQuickAdapter<GameAccountBean, BaseViewHolder>(
        R.layout.item_my_account_info
    ) {

    override fun convert(holder: BaseViewHolder, item: GameAccountBean) {
        // A new anonymous tracking listener is created on each bind; it reports the fixed page
        // name HomeMineFragment and always returns false for trackingFilterStatus.
        holder.getView<AccountInfoView>(R.id.accountInfoView)
            .setData(accountBean = item, accountFromEntry = AccountInfoView.FromEntry.HomeMine, object :
                AccountInfoView.AccountTrackingListener {
                override val trackingFilterStatus: Boolean
                    get() = false
                override val trackingPageName: String
                    get() = "HomeMineFragment"
            })
    }

    override fun convert(
        holder: BaseViewHolder,
        item: GameAccountBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // Payloads are compared by toString(); any value other than updateRentStatus is ignored.
        payloads.forEach {
            when (it.toString()) {
                "updateRentStatus" -> {
                    holder.getView<AccountInfoView>(R.id.accountInfoView).updateAccountRentStatus(item)
                }
            }
        }
    }
}
