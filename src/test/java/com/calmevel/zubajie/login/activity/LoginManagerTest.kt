/*
 * Runs LoginManager.logout and the user-centre request against the server from StubServerRule,
 * whose login part keeps the tokens it has issued. The test class itself subscribes to EventBus to
 * count LogoutEvent posts, and it is registered only around the logout so that events from other
 * steps are not counted. A login made through the rule is saved in UserManager before each call.
 */
package com.calmevel.zubajie.login.activity

import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
import f.i.l.f.c.LogoutEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class LoginManagerTest {
    @get:Rule
    val rule = StubServerRule()
    private var logoutEvents = 0

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        logoutEvents++
    }

    @Test
    fun logoutEndsTheTokenOnTheServerAndClearsTheUser() {
        val bean = rule.login("13800000001")
        UserManager.saveLoginBean(bean)
        // The rule's login issued this token, and the server holds it until the logout ends it.
        assertTrue(rule.server.login.tokens.containsKey("token-10001"))

        EventBus.getDefault().register(this)
        var closed = false
        // The callback only flips a flag; the wait below lets the asynchronous server call finish
        // before the checks run.
        LoginManager.logout { closed = true }
        rule.await { closed }
        EventBus.getDefault().unregister(this)

        assertFalse(rule.server.login.tokens.containsKey("token-10001"))
        assertFalse(UserManager.isLogin())
        assertEquals(1, logoutEvents)
    }

    @Test
    fun aNewPhonesLoginIsItsOwnUserAtTheUserCentre() {
        // A phone number not used before gets a fresh user from the server, and the user centre
        // has to report that same id and nickname.
        val bean = rule.login("13800000009")
        UserManager.saveLoginBean(bean)
        val vm = UserCenterViewModel()
        vm.getUserBase()
        rule.await { vm.userBaseLiveData.value != null }
        assertEquals(bean.userId, vm.userBaseLiveData.value!!.userId)
        assertEquals(bean.nickName, vm.userBaseLiveData.value!!.nickName)
        UserManager.clearLoginBean()
    }
}
