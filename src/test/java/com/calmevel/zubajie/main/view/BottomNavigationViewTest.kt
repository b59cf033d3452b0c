/*
 * Tests the main screen's bottom navigation bar under Robolectric. Each test builds an activity
 * with the main layout and gives the bar one plain Fragment per tab item, plus a listener that
 * records every reported selection. The test then taps tab views and checks the current index,
 * which fragment is hidden, which activity was started, events on the default EventBus and the
 * unread badge. Every tap goes through tap, which drains the main looper after the click so work
 * the click posted has run before any assertion.
 */
package com.calmevel.zubajie.main.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.Utils
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.event.HomeToTopEvent
import com.calmevel.zubajie.main.view.BottomNavigationView.TabBarItems
import kotlinx.android.synthetic.main.activity_main.navigation_bottom_view
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BottomNavigationViewTest {
    /**
     * Utils is initialised with the application before the main layout is inflated. JUnit creates
     * a new instance for each test, so every test gets its own activity, fragments and selection
     * list.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply {
        Utils.init(application)
        setContentView(R.layout.activity_main)
    }
    /**
     * There is one distinct Fragment per TabBarItems value, so a test can check each tab's own
     * isHidden.
     */
    private val fragments = TabBarItems.values().associateWith { Fragment() }
    private val selected = ArrayList<TabBarItems>()
    private val nav = activity.navigation_bottom_view.apply {
        setFragmentList(fragments, object : BottomNavigationView.OnBottomTabSelectListener {
            override fun onBottomTabSelect(index: TabBarItems) {
                selected.add(index)
            }
        })
        setCurrentItem(TabBarItems.Home)
    }

    /**
     * The view is found by id in the whole activity, so any clickable view can be tapped, not only
     * the tab containers.
     */
    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun tabsSwitchTheirFragmentsAndCollectAsksALoggedOutUserToLogIn() {
        // No login bean is saved here, so tab 1 starts the phone login screen instead of
        // switching, and the bar stays on Home.
        tap(R.id.cl_tab_1)
        assertEquals("com.calmevel.zubajie.login.activity.PhoneLoginActivity", shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(TabBarItems.Home.index, nav.getCurrentIndex())

        tap(R.id.cl_tab_4)
        assertEquals(TabBarItems.User.index, nav.getCurrentIndex())
        // Home is recorded before User, so a selection was reported before the tap on tab 4; the
        // refused tab 1 added nothing.
        assertEquals(listOf(TabBarItems.Home, TabBarItems.User), selected)
        assertFalse(fragments.getValue(TabBarItems.User).isHidden)
        assertTrue(fragments.getValue(TabBarItems.Home).isHidden)
        // Only the selected tab's label is visible: tv_tab_4 is shown and Home's tv_tab_0 is GONE.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_tab_4).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_tab_0).visibility)
    }

    @Test
    fun aTabsFragmentRestoredWithTheActivityIsTheOneShownAndHidden() {
        val restored = Fragment()
        // A fragment tagged "TAG4" is already in main_container and hidden, as after the activity
        // is restored. The bar must show and hide that fragment for tab 4, not the one it was
        // given in the map.
        activity.supportFragmentManager.beginTransaction().add(R.id.main_container, restored, "TAG4").hide(restored).commitNow()
        tap(R.id.cl_tab_4)
        assertFalse(restored.isHidden)
        tap(R.id.cl_tab_0)
        assertTrue(restored.isHidden)
    }

    @Test
    fun reTappingHomeAwayFromTheTopScrollsItUp() {
        val events = ArrayList<HomeToTopEvent>()
        // EventBus finds the @Subscribe method on this anonymous object when it registers it; the
        // events land in the local list.
        val subscriber = object {
            @Subscribe
            fun onEvent(event: HomeToTopEvent) {
                events.add(event)
            }
        }
        EventBus.getDefault().register(subscriber)
        tap(R.id.cl_tab_0)
        // Re-tapping Home while it is still at the top posts nothing.
        assertTrue(events.isEmpty())
        nav.setTopChanged(false)
        tap(R.id.cl_tab_0)
        // Unregistering before the assertion keeps a failed check from leaving the subscriber on
        // the shared default bus.
        EventBus.getDefault().unregister(subscriber)
        // single() also fails if the second tap posted more than one event.
        assertEquals(0, events.single().styleType)
    }

    @Test
    fun theUnreadBadgeStopsAt99() {
        // A count of 120 is shown capped as "99", and a count of 0 hides the badge.
        nav.setUnReadNotify(120)
        val badge = activity.findViewById<TextView>(R.id.tv_unread)
        assertEquals("99", badge.text.toString())
        nav.setUnReadNotify(0)
        assertEquals(View.GONE, badge.visibility)
    }
}
