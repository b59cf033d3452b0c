/*
 * Checks the vendor-notification screen. Created with a "body" extra holding the push JSON, it
 * starts the main screen and then the route from the custom field, and finishes itself.
 */
package com.calmevel.zubajie.push.umeng

import android.content.Intent
import com.calmevel.zubajie.main.activity.MainActivity
import com.calmevel.zubajie.user.activity.UserCouponActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MfrMessageActivityTest {
    @Test
    fun aVendorNotificationStartsTheAppThenOpensItsRoute() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, MfrMessageActivity::class.java)
            .putExtra("body", """{"msg_id":"m1","body":{"title":"新优惠券","custom":"zubajie://user/coupon"}}""")
        // Only create() is run, so all the work must happen during creation.
        val activity = Robolectric.buildActivity(MfrMessageActivity::class.java, intent).create().get()

        // the latest start first: the route, after the app's main screen
        assertEquals(UserCouponActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The route is started after the main screen, so the route ends up on top of it.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
