// Stand-in for the Umeng push SDK (push SDK, not to be had here): keeps the settings; no push service registers.
package com.umeng.message

import android.content.Context

class PushAgent private constructor() {
    var displayNotificationNumber = 0
    var notificationClickHandler: UmengNotificationClickHandler? = null
    var resourcePackageName: String? = null
    private var messageHandler: UmengMessageHandler? = null

    fun setMessageHandler(handler: UmengMessageHandler?) {
        messageHandler = handler
    }

    fun setThirdTokenCallback(callback: ThirdTokenCallback?) {}

    /** No push service here: the callback is never called. */
    fun register(callback: UPushRegisterCallback?) {}

    fun interface ThirdTokenCallback {
        fun onToken(type: String, token: String)
    }

    companion object {
        private val instance = PushAgent()

        @JvmStatic
        fun getInstance(context: Context?) = instance
    }
}

/** Handles pushed messages. */
open class UmengMessageHandler

/** Handles taps on push notifications. */
open class UmengNotificationClickHandler

interface UPushRegisterCallback {
    fun onSuccess(deviceToken: String)
    fun onFailure(errCode: String, errDesc: String)
}
