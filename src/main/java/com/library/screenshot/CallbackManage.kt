package com.library.screenshot

import android.graphics.Bitmap

/**
 * Where a screen capture reports: the caller sets screenshotCallback before asking for one.
 */
object CallbackManage {
    var screenshotCallback: ScreenshotCallback? = null

    interface ScreenshotCallback {
        fun onScreenshotSuccess(bitmap: Bitmap)
        fun onScreenshotFailure(e: Exception)
    }
}
