// Stand-in for the Umeng push SDK (push SDK, not to be had here): keeps the settings; registering answers a device token made on the device; no message arrives from outside (the handlers are called with a message in hand).
package com.umeng.message

import android.content.Context
import com.umeng.message.entity.UMessage

class PushAgent private constructor() {
    var displayNotificationNumber = 0
    var notificationClickHandler: UmengNotificationClickHandler? = null
    var resourcePackageName: String? = null
    private var messageHandler: UmengMessageHandler? = null

    fun setMessageHandler(handler: UmengMessageHandler?) {
        messageHandler = handler
    }

    fun getMessageHandler(): UmengMessageHandler? = messageHandler

    fun setThirdTokenCallback(callback: ThirdTokenCallback?) {}

    /** No push service here: the device token is made on the device, once a run. */
    fun register(callback: UPushRegisterCallback?) {
        callback?.onSuccess(deviceToken)
    }

    fun interface ThirdTokenCallback {
        fun onToken(type: String, token: String)
    }

    companion object {
        private val instance = PushAgent()
        private val deviceToken = java.util.UUID.randomUUID().toString().replace("-", "")

        @JvmStatic
        fun getInstance(context: Context?) = instance
    }
}

/** Handles pushed messages. */
open class UmengMessageHandler {
    open fun onMessage(context: Context, msg: UMessage) {}
}

/** Handles taps on push notifications. */
open class UmengNotificationClickHandler {
    open fun onClick(context: Context, msg: UMessage) {}
}

interface UPushRegisterCallback {
    fun onSuccess(deviceToken: String)
    fun onFailure(errCode: String, errDesc: String)
}
