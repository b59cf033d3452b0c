/*
 * Covers MainActivity start-up and event handling under Robolectric against the server from
 * StubServerRule. It covers the splash hand-off and deep links, privacy consent, and the config
 * that fills the unread badge and VIP float. It also covers version updates, tab switches by event
 * and from the home collect card, back-to-exit, the effects of login and logout, and the new-user
 * dialog. start() builds MainActivity through setup(), while startAgreed() stores consent first so
 * no consent dialog holds up the start. Tests that save a login clear it in finally so it ends
 * with the test.
 */
package com.calmevel.zubajie.main.activity

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPStaticUtils
import com.calmevel.common.utils.DeviceInfoManage
import com.calmevel.zubajie.R
import com.calmevel.zhwmodule.MonkeyDataManager
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginRequestBean
import com.library.im.service.ImMessageService
import f.i.l.f.c.LogoutEvent
import com.calmevel.zubajie.AppBus
import com.calmevel.zubajie.common.activity.VersionUpgradeDialogActivity
import com.calmevel.zubajie.common.cbean.BottomTabSelectEvent
import com.calmevel.zubajie.common.manager.GameManage
import com.calmevel.zubajie.home.HomeChildFragment
import com.calmevel.zubajie.home.HomeFragment
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.user.boot.NewUserBootUtils
import kotlinx.android.synthetic.main.fragment_home_child.rv_account
import com.calmevel.zubajie.main.view.BottomNavigationView.TabBarItems
import kotlinx.android.synthetic.main.activity_main.navigation_bottom_view
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.StubServerRule
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * The application context, used for intents and for reading started activities and services.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup() runs create, start and resume, so the activity returned is already resumed.
     */
    private fun start(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun startAgreed(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        DeviceInfoManage.setAgreePrivacy(true)
        return start(intent)
    }

    /** The config's answer ends with the unread count, which shows in the badge. */
    private fun awaitConfig(main: MainActivity) =
        server.await { main.findViewById<TextView>(R.id.tv_unread).visibility == View.VISIBLE }

    @Test
    fun theSplashOpensMainActivityOnTheHomeTabPassingTheDeepLink() {
        // A VIEW intent aimed at SplashActivity that carries a deep link, as a browser would send
        // it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("zubajie://login"), app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        // Idling one second of simulated time lets the splash's delayed hand-off run.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The link is passed on in the browserUrl extra rather than as the intent's data.
        assertEquals("zubajie://login", next.getStringExtra("browserUrl"))
        assertTrue(splash.isFinishing)

        // The intent the splash started is the one MainActivity is built from.
        val main = startAgreed(next)
        assertEquals(TabBarItems.Home.index, main.navigation_bottom_view.getCurrentIndex())
        assertTrue(main.mFragments.getValue(TabBarItems.Home) is HomeFragment)
        assertTrue(main.mFragments.getValue(TabBarItems.Home).isAdded)
    }

    @Test
    fun aDeepLinkIsRoutedAfterOneAndAHalfSeconds() {
        val main = startAgreed(Intent(app, MainActivity::class.java).putExtra("browserUrl", "zubajie://login"))
        // Running only what is due now starts nothing, because routing the link is delayed.
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(main).nextStartedActivity)
        // After 1.5 s of simulated time, the login link resolves to PhoneLoginActivity.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertEquals("com.calmevel.zubajie.login.activity.PhoneLoginActivity", shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun agreeingToThePrivacyPolicyIsStoredAndTheStartGoesOn() {
        // Consent is cleared so the privacy dialog has to show.
        DeviceInfoManage.setAgreePrivacy(false)
        val main = start()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // tv_commit agrees; the consent is then saved and the start goes on to load the config.
        dialog.findViewById<View>(R.id.tv_commit).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(DeviceInfoManage.isAgreePrivacy())
        awaitConfig(main)
    }

    @Test
    fun laterStartsLoadTheConfigIntoTheVipFloatAndTheUnreadBadge() {
        val main = startAgreed()
        // With consent already stored, no dialog opens at all.
        assertNull(ShadowDialog.getLatestDialog())
        awaitConfig(main)
        assertEquals("4", main.findViewById<TextView>(R.id.tv_unread).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.vipFloatView).visibility)
    }

    @Test
    fun aClosedMainScreenNoLongerFollowsTheUnreadCount() {
        DeviceInfoManage.setAgreePrivacy(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitConfig(controller.get())
        // destroy() runs before the next unread count is sent.
        controller.destroy()
        // A count of 0 would hide the badge if the destroyed screen still listened, so the badge
        // staying visible shows it stopped listening.
        AppBus.unReadMsgNumberSubject.onNext(0)
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.tv_unread).visibility)
    }

    @Test
    fun aNewerVersionOnTheServerOpensTheUpdate() {
        // An installed version name of 0.9.0 sits below the server's, so an update is offered.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        // Removing the closed-update key makes sure the prompt is not held back.
        SPStaticUtils.remove("no_normal_update_version")
        val main = startAgreed()
        server.await { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(VersionUpgradeDialogActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun anOptionalUpdateClosedOnceStaysAway() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        // Recording 1.0.0 as an optional update already closed holds the prompt back for that
        // version.
        SPStaticUtils.put("no_normal_update_version", "1.0.0")
        val main = startAgreed()
        awaitConfig(main)
        // awaitConfig has confirmed the reply was handled, so the empty start means the prompt was
        // held back, not just late.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theHomeGameChipsAreSizedForThe360Design() {
        val main = startAgreed()
        val chips = main.findViewById<RecyclerView>(R.id.rv_games)
        server.await { chips.childCount > 0 }
        val sizes = (0 until chips.childCount).map { chips.getChildAt(it).findViewById<TextView>(R.id.tvName).textSize }
        // 14pt and the picked game's 15pt, on a screen 360pt wide
        val width = main.resources.displayMetrics.widthPixels
        // Each size is scaled by width / 360 and rounded by adding 0.5 and truncating; on a 1080
        // px wide screen, 14 gives 42 and 15 gives 45.
        assertEquals(setOf(14f, 15f).map { (it * width / 360 + 0.5f).toInt().toFloat() }.toSet(), sizes.toSet())
    }

    @Test
    fun anotherScreenSwitchesTheTabByEvent() {
        val main = startAgreed()
        // BottomTabSelectEvent carries the index of the tab to show.
        EventBus.getDefault().post(BottomTabSelectEvent(TabBarItems.User.index))
        ShadowLooper.idleMainLooper()
        assertEquals(TabBarItems.User.index, main.navigation_bottom_view.getCurrentIndex())
    }

    @Test
    fun theHomeCollectCardSwitchesToTheCollectTab() {
        UserManager.saveLoginBean(LoginBean(userId = "10001", token = "token-10001"))
        try {
            var loaded = false
            // The game info is loaded before the main screen starts so the home list has games.
            GameManage.updateGameInfoFromServer { loaded = true }
            server.await { loaded }
            val main = startAgreed()
            fun home() = main.supportFragmentManager.fragments.filterIsInstance<HomeChildFragment>().firstOrNull { it.isResumed }
            server.await { home()?.mGameAccounts?.isNotEmpty() == true }
            // a collect brings the card in
            AppBus.collectChangeLiveData.value = true
            // Polls until the card's holder exists and its clCollect tap goes through;
            // performClick returns true only when a click listener ran.
            server.await { home()!!.rv_account.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.clCollect)?.performClick() == true }
            ShadowLooper.idleMainLooper()
            assertEquals(TabBarItems.Collect.index, main.navigation_bottom_view.getCurrentIndex())
        } finally {
            UserManager.clearLoginBean()
        }
    }

    @Test
    fun theLoginBannerOpensLoginAndBackTwiceLeaves() {
        val main = startAgreed()
        main.findViewById<View>(R.id.loginBtn).performClick()
        assertEquals("com.calmevel.zubajie.login.activity.PhoneLoginActivity", shadowOf(main).nextStartedActivity.component?.className)

        // The first back press only shows a toast and keeps the activity; an immediate second one
        // finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(main.isFinishing)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
        ShadowLooper.idleMainLooper()
        // The toast text comes from its message view if it has a custom one, else from the
        // shadow's recorded text.
        assertEquals("再按一次退出APP", ShadowToast.getLatestToast().view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLoginStartsTheImWatchAndHidesTheBannerAndALogoutUndoesIt() {
        val main = startAgreed()
        awaitConfig(main)
        val bean = server.login("13800000001")
        // Posting LoginRequestBean with a server-issued bean is how a login reaches MainActivity:
        // the user is saved, the new-user banner hides and ImMessageService starts.
        EventBus.getDefault().post(LoginRequestBean(4, "").apply { loginBean = bean })
        assertTrue(UserManager.isLogin())
        assertEquals(View.GONE, main.findViewById<View>(R.id.newUserLoginView).visibility)
        assertEquals(ImMessageService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        UserManager.clearLoginBean()
        // LogoutEvent stops the service, clears the MonkeyDataManager user id, hides the badge and
        // brings back the banner.
        EventBus.getDefault().post(LogoutEvent())
        assertEquals(ImMessageService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals("", MonkeyDataManager.getMonkeyUserId())
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_unread).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.newUserLoginView).visibility)
    }

    @Test
    fun aLaterNewUserCheckShowsItsDialogOverTheScreenOnTop() {
        // one boot dialog a run: none shown yet in this one
        NewUserBootUtils.isShow = false
        /** The new-user check of the user on a new screen, until it reports; that screen. */
        fun check(userId: String): ActivityController<AppCompatActivity> {
            UserManager.saveLoginBean(LoginBean(userId = userId, token = "token-$userId"))
            val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
            var reported = false
            // The listener only records that the check reported; the wait below polls it while
            // idling 100 ms at a time.
            NewUserBootUtils.checkShowDialog(screen.get(), false, object : NewUserBootUtils.OnNewUserDialogStatus {
                override fun onNewUserDialogStatus(isShow: Boolean) { reported = true }
            })
            server.await { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); reported }
            return screen
        }
        try {
            // 10001 has had the new-user gift: nothing to show; that screen is then closed
            check("10001").pause().stop().destroy()
            // 10002 has not: the gift's dialog, over the screen now on top
            val screen = check("10002").get()
            // The dialog's netBg view carries the newest screen as its context, so the dialog sits
            // over that screen and not the destroyed one.
            assertSame(screen, ShadowDialog.getLatestDialog().findViewById<View>(R.id.netBg).context)
        } finally {
            UserManager.clearLoginBean()
        }
    }
}
