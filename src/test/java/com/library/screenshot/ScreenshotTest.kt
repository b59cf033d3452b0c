/*
 * Tests the screenshot consent flow and the capture service with Robolectric.
 * RequestScreenshotActivity.request starts the consent screen, which asks for a result; the result
 * fed back reaches the callback and the screen finishes. The first test then starts
 * MediaProjectionService with that result and checks the notification channel, the failure
 * callback and the stop. The second test recreates the consent screen before answering.
 */
package com.library.screenshot

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import org.robolectric.RuntimeEnvironment
import com.library.screenshot.service.MediaProjectionService
import com.library.screenshot.ui.RequestScreenshotActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.NotificationManager
import com.library.screenshot.notice.NotificationManage

@RunWith(RobolectricTestRunner::class)
class ScreenshotTest {

    @Test
    fun consentReachesTheCallerAndStartsTheCaptureService() {
        val app = RuntimeEnvironment.getApplication()
        // Filled by the request callback with the result code and data.
        var result: Pair<Int, Intent?>? = null
        RequestScreenshotActivity.request(app) { code, data -> result = code to data }
        // The consent screen is built from the intent that request started.
        val consent = Robolectric.buildActivity(RequestScreenshotActivity::class.java, shadowOf(app).getNextStartedActivity()).setup().get()
        val asked = shadowOf(consent).nextStartedActivityForResult
        // Feeds RESULT_OK with an empty Intent back as the answer to the screen's request.
        shadowOf(consent).receiveResult(asked.intent, Activity.RESULT_OK, Intent())
        assertEquals(Activity.RESULT_OK, result!!.first)
        assertTrue(consent.isFinishing)

        val failures = ArrayList<Exception>()
        // Set before the service starts so a failure during the start is recorded.
        CallbackManage.screenshotCallback = object : CallbackManage.ScreenshotCallback {
            override fun onScreenshotSuccess(bitmap: Bitmap) {}
            override fun onScreenshotFailure(e: Exception) { failures.add(e) }
        }
        MediaProjectionService.start(app, result!!.second!!)
        val started = shadowOf(app).getNextStartedService()
        // The service is built from the intent start recorded, then given create and one
        // startCommand.
        val service = Robolectric.buildService(MediaProjectionService::class.java, started).create().startCommand(0, 1)
        // the service went to the foreground with its notification's channel; the host handed over
        // no projection with the consent, so the start is reported failed and the service stops
        val notifications = app.getSystemService(NotificationManager::class.java)
        // The channel under NOTIFICATION_CHANNEL_ID is named "截图服务".
        assertEquals("截图服务", notifications.getNotificationChannel(NotificationManage.NOTIFICATION_CHANNEL_ID).name)
        assertEquals(listOf("截图服务启动失败，请重试"), failures.map { it.message })
        assertFalse(MediaProjectionService.isSessionAlive())
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun consentShownAcrossARotationStillReachesTheCaller() {
        val app = RuntimeEnvironment.getApplication()
        var result: Pair<Int, Intent?>? = null
        RequestScreenshotActivity.request(app) { code, data -> result = code to data }
        val controller = Robolectric.buildActivity(RequestScreenshotActivity::class.java, shadowOf(app).getNextStartedActivity()).setup()
        val asked = shadowOf(controller.get()).nextStartedActivityForResult
        // recreate runs the screen's destroy and create as a configuration change would.
        val consent = controller.recreate().get()
        // the recreated screen asks no second time and hands the first answer on
        assertNotEquals(asked.intent.component, shadowOf(consent).nextStartedActivityForResult?.intent?.component)
        // The answer to the first request is fed to the recreated screen, and must still reach the
        // callback.
        shadowOf(consent).receiveResult(asked.intent, Activity.RESULT_OK, Intent())
        assertEquals(Activity.RESULT_OK, result?.first)
        assertTrue(consent.isFinishing)
    }
}
