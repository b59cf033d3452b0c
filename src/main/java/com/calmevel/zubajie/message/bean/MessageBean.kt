/*
 * Holds one message row; every field is nullable, so the adapter supplies defaults for missing
 * values.
 */
package com.calmevel.zubajie.message.bean

import androidx.annotation.Keep

@Keep
data class MessageBean(
    var msgId: String?,
    var content: String?,
    var title: String?,
    var time: Long?,
    var hasButton: Boolean?,
    var buttonText: String?,
    var disableButton: Boolean?,
    var buttonRoute: String?,
    var buttonType: Int?,
)
