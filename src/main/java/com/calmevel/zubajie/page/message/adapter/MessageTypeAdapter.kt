/*
 * Binds each MessageTypeBean to a row with an icon, a type name, the latest message, a time and an
 * unread badge. The customer-service entry added by appendCustomMessageType is detected through
 * switchType and gets the bundled drawable, while other entries load their icon remotely.
 */
package com.calmevel.zubajie.page.message.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.home.MessageFragment
import com.calmevel.zubajie.page.message.bean.MessageTypeBean
import com.bumptech.glide.load.engine.DiskCacheStrategy

class MessageTypeAdapter :
    BaseQuickAdapter<MessageTypeBean, BaseViewHolder>(R.layout.item_message_type) {
    override fun convert(holder: BaseViewHolder, item: MessageTypeBean) {
        val mIconIv = holder.getView<AppCompatImageView>(R.id.icon)
        if (item.switchType != null && item.switchType == MessageFragment.CUSTOM_MESSAGE_TYPE) {
            Glide.with(mIconIv)
                .load(R.drawable.ic_kf_message_type_icon)
                .into(mIconIv)
        } else {
            // Remote icons skip both memory and disk cache, so each bind fetches them again; a
            // null icon becomes an empty model.
            Glide.with(mIconIv)
                .load(item.icon ?: "")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIconIv)
        }
        // The divider is hidden only on the last row; with 5 items, the row at position 4 has
        // none. A null unread count is treated as 0, so the badge shows only for positive counts.
        holder.setGone(R.id.item_bottom_line, holder.bindingAdapterPosition == data.size - 1)
            .setText(R.id.title, item.switchTypeName ?: "")
            .setText(R.id.message, item.msg ?: "暂无新消息")
            .setGone(R.id.time, item.time == null).setText(
                R.id.time,
                TimeUtils.millis2String(item.time ?: 0L)
            )
            .setGone(R.id.unread_num, (item.unReadNum ?: 0) <= 0)
            .setText(R.id.unread_num, item.unReadNum.toString())
    }
}
