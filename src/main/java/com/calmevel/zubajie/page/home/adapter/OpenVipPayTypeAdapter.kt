/*
 * Renders OpenVipPayType rows with a full bind that sets icon, name, optional description, check
 * image, dimming and check visibility. A second bind path, used for partial refreshes, redraws
 * only the check image when a payload reads "updateCheck".
 */
package com.calmevel.zubajie.page.home.adapter

import android.text.TextUtils

import androidx.work.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.page.user.bean.OpenVipPayType

class OpenVipPayTypeAdapter :
    BaseQuickAdapter<OpenVipPayType, BaseViewHolder>(2131558676) {

    override fun convert(holder: BaseViewHolder, item: OpenVipPayType) {
        holder.setImageResource(R.id.icon, item.icon)
        holder.setText(2131362867, item.name)
        holder.setText(2131362169, item.desc)
        // TextUtils.isEmpty is true for null or "", so a missing desc hides the view instead of
        // leaving a blank line.
        holder.setGone(2131362169, TextUtils.isEmpty(item.desc))
        holder.setImageResource(
            2131362040,
            if (item.isCheck) 2131231522 else 2131231525
        )
        // Disabled items are drawn at 40% opacity, and alpha is reset to 1 otherwise because
        // holders are reused.
        holder.itemView.alpha = if (item.isDisable) 0.4f else 1f
        // A type of -1 hides the check image entirely.
        holder.setGone(2131362040, item.type == -1)
    }

    override fun convert(holder: BaseViewHolder, item: OpenVipPayType, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // Any payload whose string form is not "updateCheck" is ignored.
        payloads.forEach {
            when (it.toString()) {
                "updateCheck" -> {
                    holder.setImageResource(
                        2131362040,
                        if (item.isCheck) 2131231522 else 2131231525
                    )
                }
            }
        }
    }
}
