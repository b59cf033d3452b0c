/*
 * Checks AccountViewModel's code login against the StubServerRule's server. A second code within a
 * minute is refused, an expired code is refused, and AccountRepo's integrated login returns the
 * phone's token. Both observers bump answers on every emission, null included, so awaitAnswers(n)
 * waits for the nth answer. Refusals are read from the latest toast.
 */
package com.calmevel.zubajie.home

import android.widget.TextView
import com.calmevel.zubajie.login.bean.LoginBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.LoginApi
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class AccountViewModelTest {
    @get:Rule
    val rule = StubServerRule()
    private val vm = AccountViewModel()
    private var answers = 0

    @Before
    fun setUp() {
        vm.mLoginVCodeLD.observeForever { answers++ }
        vm.mPhoneLoginLD.observeForever { answers++ }
    }

    private fun awaitAnswers(n: Int) = rule.await { answers == n }

    private fun lastToast(): String {
        rule.await { ShadowToast.getLatestToast() != null }
        val view = ShadowToast.getLatestToast().view
        // The toast may carry a custom view. Its message TextView is read when present, otherwise
        // the plain toast text.
        return view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun aSecondCodeWithinAMinuteIsRefused() {
        vm.sendLoginVCode("13800000005", 0)
        awaitAnswers(1)
        vm.sendLoginVCode("13800000005", 0)
        awaitAnswers(2)
        assertNull(vm.mLoginVCodeLD.value)
        assertEquals("验证码发送过于频繁，请稍后再试", lastToast())
    }

    @Test
    fun aCodeOlderThanFiveMinutesIsRefused() {
        vm.sendLoginVCode("13800000006", 0)
        awaitAnswers(1)
        val sentAt = System.currentTimeMillis()
        // Swaps the login API's clock for one reading EXPIRE_MILLIS plus one second after sending,
        // so the code counts as expired without waiting.
        rule.server.login.clock = { sentAt + LoginApi.EXPIRE_MILLIS + 1000 }
        vm.phoneLogin("13800000006", rule.server.login.sentCode("13800000006")!!)
        awaitAnswers(2)
        assertNull(vm.mPhoneLoginLD.value)
        assertEquals("验证码已过期，请重新获取", lastToast())
    }

    @Test
    fun integratedLoginLogsInThePhoneItCarries() {
        var bean: LoginBean? = null
        // The integrated login gets a token for this phone without a code being sent first; data
        // is cast to a nullable LoginBean.
        AccountRepo().postIntegratedLogin("13800000001", 0).subscribe { bean = it.data as LoginBean? }
        rule.await { bean != null }
        assertEquals("token-10001", bean?.token)
    }
}
