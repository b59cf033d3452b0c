/*
 * Exercises HomeFragment and its per-game HomeChildFragment pages under Robolectric against the
 * server from StubServerRule. The @Before step loads the game list through GameManage so the game
 * pager has data. open() then stores the starting game id, hosts HomeFragment in a bare activity
 * and drains the main looper. Helpers find the resumed child page, read its account ids and poll
 * the server rule while idling, since account loads finish asynchronously. Tests cover game picks,
 * order cards, listing, refresh and paging, hot words, quick links, sorting, the filter sheet,
 * recreation and a destroyed home.
 */
package com.calmevel.zubajie.home

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPStaticUtils
import androidx.lifecycle.Observer
import com.calmevel.zubajie.AppBus
import com.calmevel.zubajie.R
import com.calmevel.zubajie.home.adapter.FilterItemsAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.common.manager.GameManage
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.login.bean.LoginSuccessBus
import com.calmevel.zubajie.order.OrderDetailActivity
import org.greenrobot.eventbus.EventBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ooimi.network.request.ApiRequest
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import com.calmevel.zubajie.user.activity.UserCouponActivity
import server.StubServerRule
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * Kept so a test can recreate or destroy the activity; activity is reassigned from it after a
     * recreate.
     */
    private lateinit var controller: ActivityController<AppCompatActivity>
    private lateinit var activity: AppCompatActivity
    private lateinit var home: HomeFragment

    @Before
    fun loadGames() {
        var loaded = false
        // The game info has to be in before HomeFragment is created, or the pager would have no
        // games to show.
        GameManage.updateGameInfoFromServer { loaded = true }
        server.await { loaded }
    }

    private fun open(gameId: String) {
        // HomeFragment opens on the page of the id saved under this key, and the pick tests show
        // the key rewritten on each page change.
        SPStaticUtils.put("sp_init_game_id", gameId)
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        activity = controller.get()
        home = HomeFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        idle()
    }

    private fun idle() {
        // Idling 200 ms lets delayed main-looper work run, not only what is queued now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /**
     * Several game pages can be added at once, but only the page on screen is resumed, so first {
     * it.isResumed } picks the current game.
     */
    private fun child(): HomeChildFragment =
        activity.supportFragmentManager.fragments.filterIsInstance<HomeChildFragment>().first { it.isResumed }

    /**
     * The hard cast assumes every entry in mGameAccounts is an account, so any other entry fails
     * the test with a ClassCastException.
     */
    private fun accountIds(): List<String?> =
        child().mGameAccounts.map { (it.t as GameAccountBean).id }

    /**
     * idle() runs on each poll so posted list updates land before the ids are compared.
     */
    private fun awaitAccounts(ids: List<String>) = server.await { idle(); accountIds() == ids }

    private fun <T : View> childView(id: Int): T = child().requireView().findViewById(id)

    private fun clickItem(list: RecyclerView, position: Int) {
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // Calls the adapter's item-click listener directly instead of tapping a row, so no layout
        // pass is needed; the !! fails if no listener is set.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, position)
        idle()
    }

    @Test
    fun theSavedGameOpensAndAnotherPickIsSaved() {
        open("4")
        val pager = home.requireView().findViewById<ViewPager2>(R.id.viewPager)
        // Game 4 is saved, and it sits at index 3 in the server's order, so the pager opens there.
        assertEquals(listOf("0", "1", "2", "4", "3"), home.mGames.map { it.gameId })
        assertEquals(3, pager.currentItem)
        // the games' pictures are on the server that hands them out
        assertEquals(200, (URL(home.mGames[1].icon).openConnection() as HttpURLConnection).responseCode)
        pager.setCurrentItem(2, false)
        idle()
        assertEquals("2", SPStaticUtils.getString("sp_init_game_id"))
        // Only the picked game is marked selected.
        assertEquals(listOf(false, false, true, false, false), home.mGames.map { it.isSelect })
    }

    @Test
    fun allGamesListsTheGamesAndAPickSwitchesToIt() {
        open("1")
        home.requireView().findViewById<View>(R.id.ll_all_game).performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        // Row 3 of the all-games sheet is game 4; picking it moves the pager, saves the id and
        // closes the sheet.
        clickItem(sheet.findViewById(R.id.rv_game_list), 3)
        assertEquals(3, home.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem)
        assertEquals("4", SPStaticUtils.getString("sp_init_game_id"))
        assertFalse(sheet.isShowing)
    }

    @Test
    fun aUserWithAnOrderSeesItsCard() {
        UserManager.saveLoginBean(LoginBean(userId = "10001", token = "token-10001"))
        // The login is cleared in finally so it does not outlast this test even if an assertion
        // fails.
        try {
            open("1")
            val cards = home.requireView().findViewById<ViewPager2>(R.id.vp_order_card)
            server.await { idle(); cards.visibility == View.VISIBLE && (cards.adapter?.itemCount ?: 0) > 0 }
            // a renting card says it opens the order, and its tap does
            val card = (cards.getChildAt(0) as RecyclerView).getChildAt(0)
            assertEquals("查看订单", card.findViewById<TextView>(R.id.tvOrderDetail).text.toString())
            card.performClick()
            assertEquals(OrderDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            UserManager.clearLoginBean()
        }
    }

    @Test
    fun aVisitorHasNoOrderCardsAndALoginRefreshesThemIn() {
        open("1")
        val cards = home.requireView().findViewById<ViewPager2>(R.id.vp_order_card)
        // With no login the card pager is hidden.
        server.await { idle(); cards.visibility == View.GONE }

        UserManager.saveLoginBean(LoginBean(userId = "10001", token = "token-10001"))
        try {
            // Posting LoginSuccessBus after saving the login sets off the reload that the wait
            // below checks for.
            EventBus.getDefault().post(LoginSuccessBus())
            server.await { idle(); cards.visibility == View.VISIBLE && (cards.adapter?.itemCount ?: 0) > 0 }
        } finally {
            UserManager.clearLoginBean()
        }
    }

    @Test
    fun aGameListsItsAccountsByScoreAndTheRecommendedListHasNoFilterBar() {
        open("1")
        // Game 1's accounts arrive ordered by score, not by id.
        awaitAccounts(listOf("2001", "2002", "2005", "2003", "2006", "2004"))
        assertEquals(View.VISIBLE, childView<View>(R.id.ll_filter_operation).visibility)
        // Index 0 is game 0, the recommended list, which carries ids also listed under other games
        // and hides the filter bar.
        home.requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, false)
        idle()
        awaitAccounts(listOf("2001", "2002", "2101", "2401"))
        assertEquals(View.GONE, childView<View>(R.id.ll_filter_operation).visibility)
    }

    @Test
    fun aPullRefreshesTheListAndEnds() {
        open("1")
        awaitAccounts(listOf("2001", "2002", "2005", "2003", "2006", "2004"))
        val refresh = home.mRefreshLayout!!
        // a finger pulls the list down and lets go: the pull reloads from the server, then the header closes
        fun touch(action: Int, y: Float) = refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        // A press at y=100, twenty moves of 20 px down to y=500 and a release there pull far
        // enough to start a refresh.
        touch(MotionEvent.ACTION_DOWN, 100f)
        (1..20).forEach { touch(MotionEvent.ACTION_MOVE, 100f + it * 20) }
        touch(MotionEvent.ACTION_UP, 500f)
        // Just after release the layout is in a refresh state; the wait passes only once the
        // reload has finished and the header has closed.
        assertNotEquals(RefreshState.None, refresh.state)
        server.await { idle(); refresh.state == RefreshState.None }
    }

    @Test
    fun aCollectCardBeforeTheFirstPageStartsNoPaging() {
        // nothing answers, so the first page never comes
        ApiRequest.setHost("http://127.0.0.1:1/")
        open("1")
        // The view model keyed "1" is the instance the game 1 page shares, so posting a collect
        // card into it before any page has loaded must not start paging.
        ViewModelProvider(activity).get("1", HomeViewModel::class.java).homeCollectData.value = GameAccountBean(itemType = 1)
        idle()
        assertEquals(1, child().mGameAccounts.size)
        // mPageNum staying at 0 shows no page was counted as loaded.
        assertEquals(0, child().mPageNum)
    }

    @Test
    fun aFailedLoadMoreLoadsThatPageOnTheRetry() {
        open("1")
        awaitAccounts(listOf("2001", "2002", "2005", "2003", "2006", "2004"))
        val page = child()
        val list = childView<RecyclerView>(R.id.rv_account)
        val more = (list.adapter as BaseQuickAdapter<*, *>).loadMoreModule
        // two accounts a page; once the first is in, the server is out of reach for the next
        page.mPagerSize = 2
        val accounts = ViewModelProvider(activity).get("1", HomeViewModel::class.java).mGameAccountLD
        // The observer waits for the first two-item list, then points the client at an unreachable
        // host so the next page fails; it removes itself so later updates are left alone.
        accounts.observeForever(object : Observer<List<MultiItemEntityBean<Any>>?> {
            override fun onChanged(value: List<MultiItemEntityBean<Any>>?) {
                if (value?.size != 2) return
                ApiRequest.setHost("http://127.0.0.1:1/")
                accounts.removeObserver(this)
            }
        })
        // Reloads from the first page with the new page size, which sets up the failure.
        page.refreshAccountList()
        server.await { idle(); more.loadMoreStatus == LoadMoreStatus.Fail }
        // Restoring the rule's address lets the retry reach the server again.
        ApiRequest.setHost(server.server.baseUrl)
        // loadMoreToLoading retries the load that failed.
        more.loadMoreToLoading()
        // the user scrolls down until the list ends
        server.await { idle(); list.scrollToPosition(list.adapter!!.itemCount - 1); more.loadMoreStatus == LoadMoreStatus.End }
        // The full list with no gap or repeat shows the retry asked again for the page that had
        // failed.
        assertEquals(listOf("2001", "2002", "2005", "2003", "2006", "2004"), accountIds())
    }

    @Test
    fun aHotWordNarrowsTheList() {
        open("1")
        awaitAccounts(listOf("2001", "2002", "2005", "2003", "2006", "2004"))
        val hots = childView<RecyclerView>(R.id.rv_hots)
        assertEquals(View.VISIBLE, hots.visibility)
        // Hot word 3 narrows game 1's six accounts to two.
        clickItem(hots, 3)
        awaitAccounts(listOf("2003", "2006"))
    }

    @Test
    fun aQuickLinkListsItsAccountsOrRunsItsRoute() {
        open("1")
        // The quick-link row is filled from the server with three links.
        server.await { idle(); child().mQuickLinks.size == 3 }
        // Link 1 opens QuickLinkActivity, which is then built from the very intent that was
        // started so that its extras reach it.
        clickItem(childView(R.id.rv_quick_link), 1)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(QuickLinkActivity::class.java.name, started.component?.className)
        val links = Robolectric.buildActivity(QuickLinkActivity::class.java, started).setup().get()
        val list = links.findViewById<RecyclerView>(R.id.rv_quick_link_accounts)
        server.await {
            idle()
            (list.adapter as BaseQuickAdapter<*, *>).data.map { ((it as MultiItemEntityBean<*>).t as GameAccountBean).id } == listOf("2002", "2005")
        }
        // 领红包 opens the user's coupons
        clickItem(childView(R.id.rv_quick_link), 2)
        assertEquals(UserCouponActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun pickingASortRequeriesTheList() {
        open("1")
        awaitAccounts(listOf("2001", "2002", "2005", "2003", "2006", "2004"))
        // The sort control's inner content view takes the click and opens a popup window, found
        // through the application's shadow.
        childView<View>(R.id.sl_sort_type).findViewById<View>(R.id.cl_content).performClick()
        idle()
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // Option 1 gives a different order, and the list is fetched again with it.
        clickItem(pop.contentView.findViewById(R.id.rv_filters), 1)
        awaitAccounts(listOf("2004", "2003", "2006", "2001", "2005", "2002"))
    }

    @Test
    fun theFilterSheetAppliesItsChoicesAndCountsThem() {
        open("1")
        awaitAccounts(listOf("2001", "2002", "2005", "2003", "2006", "2004"))
        childView<View>(R.id.sl_filter).performClick()
        idle()
        // The sheet is found by the tag it was added under.
        val sheet = activity.supportFragmentManager.findFragmentByTag("javaClass") as AccountFilterDialogFragment
        val groups = sheet.requireView().findViewById<RecyclerView>(R.id.rv_filter)
        fun <T : View> row(row: Int, id: Int): T {
            // Measuring and laying out again before each lookup keeps the holders current after
            // clicks have changed row contents.
            groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            groups.layout(0, 0, 1080, 4000)
            return groups.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(id)
        }
        // Each group row holds its options in an inner RecyclerView with id rcv_skins.
        fun options(row: Int): RecyclerView = row(row, R.id.rcv_skins)
        // the min/max fields show only under the custom-range group (时租价格)
        assertEquals(listOf(false, false, true), (1..3).map { row<View>(it, R.id.etMinSelector).isShown })
        // 系统: 安卓微信 (single choice); 段位: 王者 (multi choice)
        clickItem(options(1), 1)
        clickItem(options(2), 0)
        sheet.requireView().findViewById<View>(R.id.tvCommit).performClick()
        // Both choices together leave 2002 and 2005, and the badge counts the two options chosen.
        awaitAccounts(listOf("2002", "2005"))
        assertEquals("2", childView<TextView>(R.id.tv_filter_size).text.toString())
    }

    @Test
    fun aSingleChoiceGroupKeepsOneChoiceAcrossItsFold() {
        open("2")
        // Game 2 lists three accounts.
        awaitAccounts(listOf("2102", "2101", "2103"))
        childView<View>(R.id.sl_filter).performClick()
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("javaClass") as AccountFilterDialogFragment
        val groups = sheet.requireView().findViewById<RecyclerView>(R.id.rv_filter)
        fun <T : View> rank(id: Int): T {
            groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            groups.layout(0, 0, 1080, 4000)
            // Row 2 of the sheet is the rank group for game 2.
            return groups.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(id)
        }
        fun ranks() = (rank<RecyclerView>(R.id.rcv_skins).adapter as FilterItemsAdapter).data
        fun unfold(open: Boolean) {
            // llExpend toggles between eight ranks unfolded and six folded, and unfold clicks it
            // only when the current state differs from the one asked for.
            if ((ranks().size == 8) != open) rank<View>(R.id.llExpend).performClick()
            assertEquals(if (open) 8 else 6, ranks().size)
        }
        // 段位 (single choice, eight ranks): unfolded, pick 青铜; folded, pick 战神
        unfold(true)
        clickItem(rank(R.id.rcv_skins), 7)
        unfold(false)
        // A single-choice group has to drop a pick hidden by the fold too: after unfolding, only
        // this second pick is selected.
        clickItem(rank(R.id.rcv_skins), 0)
        unfold(true)
        assertEquals(listOf("战神"), ranks().filter { it.isSelected }.map { it.name })
    }

    @Test
    fun aRecreatedHomeKeepsItsGamePages() {
        open("1")
        awaitAccounts(listOf("2001", "2002", "2005", "2003", "2006", "2004"))
        // recreate() destroys and rebuilds the activity; HomeFragment and its pages are restored
        // by the fragment manager, and the same list must come back.
        controller.recreate()
        // controller.get() now returns the new instance, so child() searches the new fragment
        // manager.
        activity = controller.get()
        awaitAccounts(listOf("2001", "2002", "2005", "2003", "2006", "2004"))
    }

    @Test
    fun aClosedHomeIgnoresALaterRegistration() {
        open("1")
        // The activity is fully destroyed before the registration signal arrives.
        controller.pause().stop().destroy()
        // a refresh then also selects the saved game again a second later
        HomeFragment.mIsRequireRefresh = true
        try {
            // The test passes if nothing throws while the signal and the delayed reselect run
            // within the two seconds idled.
            AppBus.registerSubject.onNext(Unit)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        } finally {
            HomeFragment.mIsRequireRefresh = false
        }
    }

    @Test
    fun theRentingStripShowsTheServersLines() {
        open("1")
        // The strip only becomes visible once the server's renting lines are in.
        server.await { idle(); childView<View>(R.id.userBehaviorInfo).visibility == View.VISIBLE }
        assertEquals("用户1**8 刚刚租了王者荣耀账号", childView<TextView>(R.id.userBehaviorInfo).text.toString())
    }
}
