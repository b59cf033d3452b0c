/*
 * Drives PhoneLoginActivity through its SMS code and login flow against the server from
 * StubServerRule. setUp registers the test class on EventBus before the activity is built, and
 * each LoginRequestBean the activity posts on success is collected. An empty list therefore means
 * no login went through, and tearDown unregisters the class. The server's login part exposes the
 * code it sent to each number, which the tests type back in. img_login_check ticks the agreement
 * box, and without that tick a guide dialog asks first.
 */
package com.calmevel.zubajie.login.activity

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.calmevel.zubajie.R
import com.calmevel.zubajie.login.bean.LoginRequestBean
import com.calmevel.zubajie.login.widget.LoginAgreementGuideDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class PhoneLoginActivityTest {
    @get:Rule
    val rule = StubServerRule()
    /**
     * Filled by onLoginReq and polled through the rule's await.
     */
    private val logins = ArrayList<LoginRequestBean>()
    private lateinit var activity: PhoneLoginActivity

    @Subscribe
    fun onLoginReq(bean: LoginRequestBean) {
        logins.add(bean)
    }

    @Before
    fun setUp() {
        EventBus.getDefault().register(this)
        activity = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    private fun type(id: Int, text: String) = activity.findViewById<AppCompatEditText>(id).setText(text)

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun codeButton() = activity.findViewById<TextView>(R.id.getCodeBtn).text.toString()

    private fun lastToast(): String {
        // A toast can come after an asynchronous reply, so this waits until one exists.
        rule.await { ShadowToast.getLatestToast() != null }
        val view = ShadowToast.getLatestToast().view
        // A toast with a custom view holds its text in the message view; otherwise the text the
        // shadow recorded is used.
        return view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun sendsTheCodeCountsDownAndLogsInWithIt() {
        type(R.id.et_phone, "13800000001")
        click(R.id.getCodeBtn)
        // The button turns into a countdown once the send is accepted.
        rule.await { codeButton().endsWith("s后再获取") }
        // Either 60 or 59 is accepted, since the first tick may already have passed when the check
        // runs.
        assertTrue(codeButton().matches(Regex("(60|59)s后再获取")))
        assertFalse(activity.findViewById<View>(R.id.getCodeBtn).isClickable)

        // Types the exact code the server sent to this number.
        type(R.id.et_code, rule.server.login.sentCode("13800000001")!!)
        click(R.id.img_login_check)
        click(R.id.login_btn)
        rule.await { logins.isNotEmpty() }
        assertEquals(4, logins[0].type)
        assertEquals("10001", logins[0].loginBean?.userId)
        assertEquals("token-10001", logins[0].loginBean?.token)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMalformedPhoneOrEmptyCodeIsRefusedHereAndAWrongCodeByTheServer() {
        // Seven digits fail the phone check on the client, so no code is sent.
        type(R.id.et_phone, "1380000")
        click(R.id.getCodeBtn)
        assertEquals("请输入正确的手机号", lastToast())

        type(R.id.et_phone, "13800000002")
        click(R.id.getCodeBtn)
        rule.await { rule.server.login.sentCode("13800000002") != null }
        click(R.id.img_login_check)
        click(R.id.login_btn)
        // An empty code is refused before any request is made.
        assertEquals("请输入验证码", lastToast())

        type(R.id.et_code, "000000")
        click(R.id.login_btn)
        // Waits until the server's reply has replaced the earlier toast.
        rule.await { lastToast() != "请输入验证码" }
        assertEquals("验证码错误", lastToast())
        assertTrue(logins.isEmpty())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anUncheckedAgreementAsksFirstAndLogsInOnConfirm() {
        type(R.id.et_phone, "13800000003")
        click(R.id.getCodeBtn)
        rule.await { rule.server.login.sentCode("13800000003") != null }
        type(R.id.et_code, rule.server.login.sentCode("13800000003")!!)
        // The box was left unticked, so the tap opens the agreement guide instead of logging in.
        click(R.id.login_btn)

        val dialog = ShadowDialog.getLatestDialog() as LoginAgreementGuideDialog
        assertTrue(dialog.isShowing)
        assertTrue(logins.isEmpty())
        // its first link opens the user agreement page
        val desc = dialog.findViewById<TextView>(R.id.tv_desc)
        (desc.text as Spanned).getSpans(0, desc.text.length, ClickableSpan::class.java)[0].onClick(desc)
        assertEquals(
            "com.calmevel.zubajie.base.WebViewActivity",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className
        )
        // Confirming counts as agreeing, closes the dialog and carries on with the login.
        dialog.findViewById<View>(R.id.tv_commit).performClick()
        rule.await { logins.isNotEmpty() }
        assertFalse(dialog.isShowing)
        assertEquals("13800000003", logins[0].loginBean?.phone)
    }
}
