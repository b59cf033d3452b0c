/*
 * Copies the given message types, or none when null, into a new list and appends one fixed
 * customer-service entry at the end; MessageTypeAdapter recognises that entry by its
 * CUSTOM_MESSAGE_TYPE switch type.
 */
package com.calmevel.zubajie.page.message

import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.home.MessageFragment
import com.calmevel.zubajie.page.message.bean.MessageTypeBean

internal fun appendCustomMessageType(msg: List<MessageTypeBean>?): List<MessageTypeBean> {
    return mutableListOf<MessageTypeBean>().apply {
        addAll(msg ?: emptyList())
//缺少客服消息数据
        add(
            MessageTypeBean(
                R.drawable.ic_kf_message_type_icon,
                "",
                "客服消息",
                0L,
                "租号遇到问题，请联系我",
                null,
                0,
                MessageFragment.CUSTOM_MESSAGE_TYPE
            )
        )
    }
}
