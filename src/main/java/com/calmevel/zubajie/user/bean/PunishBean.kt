package com.calmevel.zubajie.user.bean

import androidx.annotation.Keep

/**
 * A punishment record: its fine and whether it is paid.
 */
@Keep
data class PunishBean(
    val id: String?,
    val orderNo: String?,
    val reason: String?,
    val fine: String?,
    val status: Int?,
    val createTime: String?,
)
