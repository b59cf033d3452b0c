/*
 * Builds a notification on a dedicated channel and uses it to move a service into the foreground.
 * The private builder creates the channel on API 26+ and returns the built notification. The two
 * public entry points differ in the notification ID they post under and in whether they declare
 * the media-projection foreground service type.
 */
package com.library.screenshot.notice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import com.calmevel.scan.code.login.R

object NotificationManage {

    /**前台服务的通知 ID**/
    private const val FOREGROUND_NOTIFICATION_ID = 101

    /**截图服务的通知 ID**/
    private const val SCREENSHOT_NOTIFICATION_ID = 102

    const val CHANNEL_NAME = "截图服务"
    const val CHANNEL_ID = "ScreenshotNotificationId"
    const val NOTIFICATION_CHANNEL_ID = "ScreenshotNotification"

    private fun showNotification(
        context: Context?, title: String, message: String, @DrawableRes icon: Int = R.drawable.ic_screenshot_icon
    ): Notification {

        val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, CHANNEL_ID)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.setShowBadge(false)
            // Creating a channel whose ID already exists does not add a second channel, so calling
            // this on every notification is harmless.
            manager.createNotificationChannel(notificationChannel)
            // On API 26+ this replaces the CHANNEL_ID given to the builder, so the notification
            // goes on the channel just created; below that, channels do not exist and the ID is
            // ignored.
            builder.setChannelId(NOTIFICATION_CHANNEL_ID)
        }

        return builder.setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .build()
    }

    /**
     * Posts under ID 101, apart from the 102 used by the screenshot notification.
     */
    fun startForegroundNotification(
        service: Service?, title: String, message: String, @DrawableRes icon: Int = R.drawable.ic_screenshot_icon
    ) {
        val notification = showNotification(service, title, message, icon)
        service?.startForeground(FOREGROUND_NOTIFICATION_ID, notification)
    }

    fun startScreenshotsNotification(
        service: Service?, title: String, message: String
    ) {
        val notification = showNotification(service, title, message, R.drawable.ic_screenshot_icon)
        // From API 29 a service holding a media projection has to declare the MEDIA_PROJECTION
        // foreground type, so the typed overload is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service?.startForeground(SCREENSHOT_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            service?.startForeground(SCREENSHOT_NOTIFICATION_ID, notification)
        }
    }
}
