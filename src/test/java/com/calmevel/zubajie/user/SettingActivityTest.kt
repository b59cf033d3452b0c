/*
 * Tests the settings screen and the account security screen. The settings rows must open account
 * security and the about-us web page, and the logout button must show only for a logged-in user.
 * Account security must show the phone and the third-party bindings it gets from the server.
 * Logins are saved straight into UserManager and cleared after each test.
 */
package com.calmevel.zubajie.user

import android.view.View
import android.widget.TextView
import com.calmevel.zubajie.H5Address
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.WebViewActivity
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.user.activity.AccountSecurityActivity
import com.calmevel.zubajie.user.activity.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @get:Rule
    val server = StubServerRule()


    @After
    fun tearDown() {
        // The login is stored in persistent preferences and would otherwise leak into later tests.
        UserManager.clearLoginBean()
    }

    /**
     * The token is derived from the id, so each user gets its own token.
     */
    private fun login(userId: String) = UserManager.saveLoginBean(LoginBean(userId = userId, token = "token-$userId"))

    /**
     * Starts are read from the application's shadow, so this works for any screen in the test.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun theRowsOpenAccountSecurityAndThePagesTheyName() {
        login("10001")
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.ti_account_save).performClick()
        assertEquals(AccountSecurityActivity::class.java.name, nextStarted().component?.className)
        activity.findViewById<View>(R.id.ti_about_us).performClick()
        val web = nextStarted()
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        // The web screen gets the page to load as the "url" extra, here H5Address.ABOUT_US.
        assertEquals(H5Address.ABOUT_US, web.getStringExtra("url"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_logout).visibility)
    }

    @Test
    fun visitorsGetNoLogout() {
        // With no login saved, the logout button must be gone.
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_logout).visibility)
    }

    @Test
    fun accountSecurityShowsTheBindingsFromTheServer() {
        login("10001")
        val activity = Robolectric.buildActivity(AccountSecurityActivity::class.java).setup().get()
        val phone = activity.findViewById<TextView>(R.id.tv_phone)
        // The fields are filled only after the server answers, so the test waits for the phone
        // text.
        server.await { phone.text.isNotEmpty() }
        // The phone is shown with its middle four digits masked.
        assertEquals("138****0001", phone.text.toString())
        assertEquals("已绑定", activity.findViewById<TextView>(R.id.tv_wx_bind).text.toString())
        // The stub user has WeChat bound and QQ not bound.
        assertEquals("未绑定", activity.findViewById<TextView>(R.id.tv_qq_bind).text.toString())
    }
}
