package com.calmevel.zubajie

/**
 * The app type that the server's web pages are told: 2, Android, as the server's platform codes go
 * (see RechargeActivity.RECHARGE_PLATFORM_ANDROID).
 */
object APPTypeHelper {
    fun getAppType(): Int = 2
}
