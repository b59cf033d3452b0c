/*
 * Tests that ImMessageService, started through ZuHaoWangBridge, connects to the stub server's IM
 * endpoint, turns pushed messages into notifications, and disconnects once stopped and destroyed.
 * The order is fixed: log in, start the bridge, build the service from the intent it started, wait
 * for the connection, send, check the notification, then stop and destroy.
 */
package com.library.im.service

import android.app.NotificationManager
import com.calmevel.zhwmodule.MonkeyDataManager
import com.calmevel.zhwmodule.ZuHaoWangBridge
import com.calmevel.zubajie.login.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class ImMessageServiceTest {
    @get:Rule
    val rule = StubServerRule()

    @Test
    fun theWatchShowsTheMonkeyUsersMessagesUntilStopped() {
        // rule.login gives a LoginBean for this phone number, and it is saved before the bridge
        // starts.
        UserManager.saveLoginBean(rule.login("13800000001"))
        val app = RuntimeEnvironment.getApplication()

        ZuHaoWangBridge.start(app, rule.server.im.address, MonkeyDataManager.getMonkeyUserId())
        // Robolectric only records the intent from start, so the service is built from that intent
        // and given create and one startCommand by hand.
        val service = Robolectric.buildService(ImMessageService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        rule.await { rule.server.im.isConnected("910001") }

        // send returns true only when a connection for "910001" received the JSON.
        assertTrue(rule.server.im.send("910001", """{"title":"账号提醒","content":"您租的账号已在游戏中上号"}"""))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        rule.await { notifications.allNotifications.isNotEmpty() }
        // The notification's content text is the message's "content" field.
        assertEquals("您租的账号已在游戏中上号", shadowOf(notifications.allNotifications[0]).contentText)

        ZuHaoWangBridge.stop(app)
        // stop is checked by the stopped-service intent it records.
        assertEquals(ImMessageService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // Robolectric does not destroy a built service on stopService, so destroy is called to
        // close the connection.
        service.destroy()
        rule.await { !rule.server.im.isConnected("910001") }
    }
}
