/*
 * Nullable data holder for three millisecond values and a broadcast message list.
 */
package com.calmevel.zubajie.home.bean

import androidx.annotation.Keep

@Keep
data class UserBehaviorInfoBean(
    val checkMill: Long?,
    val openMill: Long?,
    val showMill: Long?,
    val broadcastMessageVos: List<BroadcastMessageVo>?,
)
