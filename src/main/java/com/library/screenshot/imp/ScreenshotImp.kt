package com.library.screenshot.imp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.Looper
import com.library.screenshot.CallbackManage

/**
 * One capture session: the media projection the user consented to, mirrored into an ImageReader.
 * capture() hands the latest frame to CallbackManage's callback as a bitmap.
 */
class ScreenshotImp(private val context: Context) {
    private var projection: MediaProjection? = null
    private var imageReader: ImageReader? = null
    private var virtualDisplay: VirtualDisplay? = null

    val isAlive: Boolean
        get() = projection != null

    /** False when there is no consent or no projection; onStop runs when the system ends it. */
    fun startSession(resultCode: Int, data: Intent, onStop: () -> Unit): Boolean {
        if (resultCode != Activity.RESULT_OK) return false
        return try {
            val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            val mediaProjection = manager.getMediaProjection(resultCode, data) ?: return false
            projection = mediaProjection
            mediaProjection.registerCallback(object : MediaProjection.Callback() {
                override fun onStop() {
                    // release() clears projection first, so a stop asked for here is not told back
                    if (projection != null) onStop()
                }
            }, Handler(Looper.getMainLooper()))
            val metrics = context.resources.displayMetrics
            val reader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2)
            imageReader = reader
            virtualDisplay = mediaProjection.createVirtualDisplay(
                "screenshot", metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, null
            )
            true
        } catch (e: Exception) {
            e.printStackTrace()
            release()
            false
        }
    }

    fun capture() {
        val image = imageReader?.acquireLatestImage()
        if (image == null) {
            CallbackManage.screenshotCallback?.onScreenshotFailure(Exception("截图失败，请重试"))
            return
        }
        try {
            val plane = image.planes[0]
            // a row may be longer than the image is wide
            val rowWidth = plane.rowStride / plane.pixelStride
            val frame = Bitmap.createBitmap(rowWidth, image.height, Bitmap.Config.ARGB_8888)
            frame.copyPixelsFromBuffer(plane.buffer)
            CallbackManage.screenshotCallback?.onScreenshotSuccess(Bitmap.createBitmap(frame, 0, 0, image.width, image.height))
        } catch (e: Exception) {
            CallbackManage.screenshotCallback?.onScreenshotFailure(e)
        } finally {
            image.close()
        }
    }

    fun release() {
        val mediaProjection = projection
        projection = null
        virtualDisplay?.release()
        virtualDisplay = null
        imageReader?.close()
        imageReader = null
        mediaProjection?.stop()
    }
}
