package com.calmevel.zhwmodule.bean

import androidx.annotation.Keep

/**
 * What a scan-code login launches: the game package, the account's openid, the user's course
 * (the steps shown) and the game server.
 */
@Keep
data class ScanLaunchParamsBean(
    val packageName: String? = null,
    val openid: String? = null,
    val userCourse: String? = null,
    val serverName: String? = null,
)
