/*
 * Tests the user coupon screens against a stub server that is logged in as user 10001, and draws
 * CouponLayout on its own. Each screen test builds an activity with Robolectric. It then waits
 * through server.await until the server's data shows up in the coupon lists, and checks taps by
 * the activity they start or the EventBus event they post. The two drawing tests lay a
 * CouponLayout out at 600×200 inside a parent and inspect the recorded calls of the last canvas.
 */
package com.calmevel.zubajie.user

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.cbean.BottomTabSelectEvent
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.main.view.BottomNavigationView
import com.calmevel.zubajie.user.activity.UserCouponActivity
import com.calmevel.zubajie.user.activity.UserCouponHistoryActivity
import com.calmevel.zubajie.user.adapter.CouponListAdapter
import com.calmevel.zubajie.user.fragment.UserCenterFragment
import com.calmevel.zubajie.user.fragment.UserCouponListFragment
import com.calmevel.zubajie.user.widget.CouponLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.shadows.ShadowLegacyPath
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class UserCouponTest {
    @get:Rule
    val server = StubServerRule(LoginBean(userId = "10001", token = "token-10001"))

    /**
     * Tab indices received while this test object is registered on the default EventBus; only the
     * unused-coupons test registers it.
     */
    private val tabEvents = mutableListOf<Int>()

    @Subscribe
    fun onTab(event: BottomTabSelectEvent) {
        tabEvents.add(event.index)
    }

    /** The coupon list of each shown UserCouponListFragment, once each has rows. */
    private fun FragmentActivity.couponLists(count: Int): List<CouponListAdapter> {
        // Holds the result of the latest check, so the returned list is the one that met the
        // condition.
        var lists = listOf<CouponListAdapter>()
        val root = window.decorView
        server.await {
            // The measure, layout and idle steps run inside the awaited condition, so each check
            // lays out any rows bound since the previous one. The exact 1080×1920 size gives the
            // RecyclerViews room to create view holders.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            // Runs work posted to the main looper, such as adapter updates after a server answer,
            // before the fragments are read.
            shadowOf(Looper.getMainLooper()).idle()
            // A fragment counts only if it has a view, a recyclerView with a CouponListAdapter,
            // and at least one row. Empty tabs are left out, so count means lists with data.
            lists = supportFragmentManager.fragments.filterIsInstance<UserCouponListFragment>()
                .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? CouponListAdapter }
                .filter { it.data.isNotEmpty() }
            // The condition is "at least", so more lists than count can be returned. Callers that
            // use single() fail if a second list already has rows.
            lists.size >= count
        }
        return lists
    }

    @Test
    fun theCouponTapInTheMineTabOpensTheUnusedCoupons() {
        // A bare FragmentActivity hosts the fragment, so nothing but UserCenterFragment adds views
        // to android.R.id.content.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, UserCenterFragment.newInstance()).commitNow()
        // The header's taps are registered when the user's data has come.
        server.await { activity.findViewById<View>(R.id.rl_coupon)?.hasOnClickListeners() == true }
        // Clicking before the wait above would find no listener, and no activity would start.
        activity.findViewById<View>(R.id.rl_coupon).performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so a later call in the
        // same test would not see it again.
        assertEquals(UserCouponActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }

    @Test
    fun unusedCouponsOfferUseWhichGoesToTheHomeTab() {
        val activity = Robolectric.buildActivity(UserCouponActivity::class.java).setup().get()
        // single() makes sure the unused screen shows exactly one list with rows.
        val list = activity.couponLists(1).single()
        assertEquals(listOf("满减券", "折扣券"), list.data.map { it.couponName })
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The recycler is laid out again at full size so a view holder for adapter position 0
        // exists. Without one, the !! below throws.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        val use = recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.status)
        assertEquals("去使用", use.text.toString())
        // Registration spans only the click, so tabEvents holds just the events the "去使用" tap
        // posts.
        EventBus.getDefault().register(this)
        use.performClick()
        EventBus.getDefault().unregister(this)
        // Exactly one event is expected, for the Home tab's index; a second post would fail the
        // equality.
        assertEquals(listOf(BottomNavigationView.TabBarItems.Home.index), tabEvents)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theHistoryShowsUsedThenExpiredCoupons() {
        val activity = Robolectric.buildActivity(UserCouponHistoryActivity::class.java).setup().visible().get()
        assertEquals(listOf("旧券"), activity.couponLists(1).single().data.map { it.couponName })
        (activity.findViewById<com.flyco.tablayout.CommonTabLayout>(R.id.tabLayout).getChildAt(0) as android.view.ViewGroup).getChildAt(1).performClick()
        // couponLists(2) waits until both tabs' lists have rows. flatMap keeps the order of
        // supportFragmentManager.fragments, which puts "旧券" before "过期券".
        assertEquals(listOf("旧券", "过期券"), activity.couponLists(2).flatMap { l -> l.data.map { it.couponName } })
    }

    /** The coupon layout drawn by a parent as a screen draws it, once a frame; the last frame. */
    private fun drawCouponLayout(layout: CouponLayout, frames: Int): ShadowLegacyCanvas {
        // The layout is added at 600×200 so it gets the same size it will be measured and drawn
        // at.
        val parent = FrameLayout(layout.context).apply { addView(layout, 600, 200) }
        parent.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 600, 200)
        // Each frame draws the whole parent onto a new bitmap canvas. Only the last is returned,
        // so it shows what one draw adds after earlier draws of the same view.
        val canvases = List(frames) { Canvas(Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888)).also { parent.draw(it) } }
        // Shadow.extract gives the legacy canvas shadow, which records draw calls such as arcs and
        // paths for the assertions.
        return Shadow.extract(canvases.last())
    }

    @Test
    fun aCouponLayoutWithoutABackgroundDrawsItsNotches() {
        // In one frame, a layout with no background records exactly two arc draws.
        assertEquals(2, drawCouponLayout(CouponLayout(RuntimeEnvironment.getApplication()), 1).arcPaintHistoryCount)
    }

    @Test
    fun aRedrawnCouponLayoutDrawsItsLineOnce() {
        // with a background, as in the coupon rows
        val layout = CouponLayout(RuntimeEnvironment.getApplication()).apply { setBackgroundColor(Color.WHITE) }
        // one move and one line, however often it is drawn
        assertEquals(2, Shadow.extract<ShadowLegacyPath>(drawCouponLayout(layout, 3).getDrawnPath(0)).points.size)
    }
}
