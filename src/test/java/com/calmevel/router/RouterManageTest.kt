package com.calmevel.router

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.calmevel.zubajie.router.RouteTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouterManageTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aRouteOpensTheScreenItNamesWithItsValues() {
        // utilcode keeps the application of the first test that used it: this test's app
        Utils.init(app)
        RouterManage.executeRouter(app, "zubajie://account/detail?id=12")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("com.calmevel.zubajie.detail.activity.AccountDetailActivity", intent.component?.className)
        assertEquals("12", intent.getStringExtra("id"))

        RouteTo.goLogin()
        assertEquals("com.calmevel.zubajie.login.activity.PhoneLoginActivity", shadowOf(app).nextStartedActivity.component?.className)

        RouterManage.executeRouter(app, "zubajie://no/such/page")
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
