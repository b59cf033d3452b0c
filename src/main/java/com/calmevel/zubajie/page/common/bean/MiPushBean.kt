package com.calmevel.zubajie.page.common.bean

import androidx.annotation.Keep

/**
 * A push message as it comes in (the raw JSON): body.custom holds the route a tap opens.
 */
@Keep
data class MiPushBean(
    val msg_id: String? = null,
    val body: Body? = null,
) {
    @Keep
    data class Body(
        val title: String? = null,
        val text: String? = null,
        val custom: String? = null,
    )
}
