/*
 * Fills one message-category row from a MessageTypeBean. The icon is a built-in drawable for the
 * custom-service type, and other types load it by URL through GlideManager. The row also shows the
 * name, the latest message or a fallback text, the time when present, and an unread badge.
 */
package com.calmevel.zubajie.message.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.home.MessageFragment
import com.calmevel.zubajie.message.bean.MessageTypeBean
import com.blankj.utilcode.util.TimeUtils

class MessageTypeAdapter : BaseQuickAdapter<MessageTypeBean, BaseViewHolder>(R.layout.message_item_info) {
    public override fun convert(helper: BaseViewHolder, item: MessageTypeBean) {
        helper.run {
            val messageType = item.switchType
            with(getView<ImageView>(R.id.icon)) {
                if (messageType == MessageFragment.CUSTOM_MESSAGE_TYPE) {
                    setImageResource(R.drawable.message_ic_custom_service)
                } else {
                    // A missing icon URL is passed as an empty string.
                    GlideManager.loadImage(item.icon ?: "", this)
                }
            }
            // The divider shows on every row but the last, so with 3 rows, positions 0 and 1 show
            // it and position 2 hides it.
            setGone(R.id.line, bindingAdapterPosition != data.size - 1)
            setText(R.id.title, item.switchTypeName ?: "")
                .setText(R.id.message, item.msg ?: "暂无新消息")
                .setGone(R.id.time, item.time != null)
                .setText(R.id.time, TimeUtils.millis2String(item.time ?: 0))
                .setGone(R.id.unReadNum, (item.unReadNum ?: 0) > 0)
                .setText(R.id.unReadNum, item.unReadNum.toString())

        }
    }

}
