package com.calmevel.zhwmodule

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.safety.check.sdk.FaceSDK

/**
 * After the camera permission: verifies the face against the given name and ID card, and calls
 * success once the face SDK says verified. A refused permission does nothing more.
 */
internal class FaveVerifyPermissionCallback(
    private val activity: Activity,
    private val cardId: String,
    private val name: String,
    private val success: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (!granted) return
        FaceSDK.verify(activity, name, cardId) { verified, msg ->
            if (verified) success() else ToastUtils.showShort(msg)
        }
    }
}
