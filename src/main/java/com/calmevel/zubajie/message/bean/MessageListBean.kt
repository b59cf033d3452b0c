/*
 * Wraps one page of messages; the activity shows a null list as empty.
 */
package com.calmevel.zubajie.message.bean

import androidx.annotation.Keep

@Keep
data class MessageListBean(
    var list: MutableList<MessageBean>?,
)
