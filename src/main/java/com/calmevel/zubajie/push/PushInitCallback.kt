package com.calmevel.zubajie.push

import android.content.Context
import android.util.Log
import com.umeng.message.UPushRegisterCallback

/**
 * The push registration's answer: the device token goes to umDeviceTokenFlow, then the vendor
 * channels register.
 */
class PushInitCallback(private val context: Context) : UPushRegisterCallback {
    override fun onSuccess(deviceToken: String) {
        PushHelper.umDeviceTokenFlow.value = deviceToken
        PushHelper.registerDevicePush(context)
    }

    override fun onFailure(errCode: String, errDesc: String) {
        Log.e(PushHelper.TAG, "注册失败 code:$errCode desc:$errDesc")
    }
}
