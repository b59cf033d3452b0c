package com.calmevel.zubajie.message.bean

import androidx.annotation.Keep

/**
 * A message type with its latest message (msg, time) and unread count; sender and switchType
 * pick its message list. localIcon is a bundled icon the app shows in place of icon.
 */
@Keep
data class MessageTypeBean(
    var localIcon: Int?,
    var icon: String?,
    var switchTypeName: String?,
    var sender: Long?,
    var msg: String?,
    var time: Long?,
    var unReadNum: Int?,
    var switchType: Int?,
)
