/*
 * Checks the push setup. After PushHelper.init, the push agent's notification click handler opens
 * the route carried in a message's custom field, and its message handler fetches the unread count
 * again. That count reaches the test through AppBus.
 */
package com.calmevel.zubajie.push

import com.calmevel.zubajie.AppBus
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class PushHelperTest {
    @get:Rule
    val rule = StubServerRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The custom field holds the app route that a tap should open; here it is the user coupon
     * screen.
     */
    private val message = UMessage(JSONObject("""{"body":{"title":"新优惠券","custom":"zubajie://user/coupon"}}"""))

    @Test
    fun aTapOnAPushNotificationOpensItsRoute() {
        PushHelper.init(app)
        // init must have produced a non-empty device token by the time it returns.
        assertTrue(PushHelper.umDeviceTokenFlow.value.isNotEmpty())

        PushAgent.getInstance(app).notificationClickHandler!!.onClick(app, message)
        assertEquals(
            "com.calmevel.zubajie.user.activity.UserCouponActivity",
            shadowOf(app).nextStartedActivity.component!!.className
        )
    }

    @Test
    fun aPushedMessageFetchesTheUnreadCountAgain() {
        PushHelper.init(app)
        var unread: Int? = null
        val subscription = AppBus.unReadMsgNumberSubject.subscribe { unread = it }

        // Receiving a message, with no tap, must trigger a server request for the unread count.
        PushAgent.getInstance(app).getMessageHandler()!!.onMessage(app, message)
        rule.await { unread != null }
        // The subscription is disposed before asserting, so it does not outlive the test.
        subscription.dispose()
        assertTrue(unread!! > 0)
    }
}
