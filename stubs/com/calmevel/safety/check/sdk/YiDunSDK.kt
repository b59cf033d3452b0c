// Stand-in for the YiDun risk-control SDK (a vendor SDK, not to be had here): keeps the user and the switch; it has no risk engine, so it finds no risk.
package com.calmevel.safety.check.sdk

import android.content.Context

object YiDunSDK {
    var inited: Boolean = false
        private set
    var userId: String? = null
        private set
    var nickName: String? = null
        private set
    /** "1" turns the risk check on. */
    var switch: String = ""
        private set
    /** A risk plugin found on the device; the stand-in finds none. */
    var riskFound: Boolean = false

    fun initSDK(context: Context, userId: String, nickName: String) {
        inited = true
        login(userId, nickName)
    }

    fun setSwitch(switch: String) {
        this.switch = switch
    }

    fun login(userId: String, nickName: String) {
        this.userId = userId
        this.nickName = nickName
    }

    fun loginOut() {
        userId = null
        nickName = null
    }

    /** Whether the check is on and found a risk on this device. */
    fun checkRisk(): Boolean = switch == "1" && riskFound
}
