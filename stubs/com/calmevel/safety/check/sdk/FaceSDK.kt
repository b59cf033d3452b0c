// Stand-in for the face verification SDK (a vendor SDK, not to be had here): there is no camera check here, so every verification answers not verified.
package com.calmevel.safety.check.sdk

import android.app.Activity

object FaceSDK {
    fun verify(activity: Activity, name: String, cardId: String, callback: (verified: Boolean, msg: String) -> Unit) {
        activity.runOnUiThread { callback(false, "人脸认证未通过") }
    }
}
