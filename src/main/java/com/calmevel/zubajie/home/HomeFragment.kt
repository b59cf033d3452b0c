/*
 * Drives the home screen: a horizontal game strip and a per-game ViewPager2 kept in step, a
 * vertical carousel of order cards that auto-advances on a timer, and pull-to-refresh. The shared
 * list mGames backs the strip adapter, the page adapter and the all-games dialog, so it is
 * replaced in place and both adapters are notified after each change. Selecting a page stores its
 * game id under "sp_init_game_id", which refreshHomeData later broadcasts to the child pages.
 * Login, logout, order-change and refresh events, plus AppBus.registerSubject emissions, all end
 * in onLoginStatusChange or refreshHomeData.
 */
package com.calmevel.zubajie.home

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calmevel.zubajie.AppBus
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseFragment
import com.calmevel.zubajie.common.crepo.CommonRepo
import com.calmevel.zubajie.common.manager.GameManage
import com.calmevel.zubajie.home.adapter.HomeGamesAdapter
import com.calmevel.zubajie.home.adapter.HomeOrderCardAdapter
import com.calmevel.zubajie.home.adapter.HomeViewPagerAdapter
import com.calmevel.zubajie.home.bean.GameBean
import com.calmevel.zubajie.home.bean.RefreshHomeEvent
import com.calmevel.zubajie.home.widget.CenterLayoutManager
import com.calmevel.zubajie.home.widget.GameListBottomDialog
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginSuccessBus
import com.calmevel.zubajie.order.bean.OrderDetailBean
import com.calmevel.zubajie.order.bean.OrderListChangeEvent
import com.calmevel.zubajie.router.RouteTo
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.LogUtils
import f.i.l.f.c.LogoutEvent
import f.i.l.r.ViewPager2Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NotifyDataSetChanged")
class HomeFragment : BaseFragment() {

    private val mCommonRepo by lazy {
        CommonRepo()
    }

    private val mUserViewModel by lazy {
        ViewModelProvider(this).get(UserCenterViewModel::class.java)
    }

    /**
     * Scoped to this fragment by ViewModelProvider(this); its mOrderCardLD feeds the order-card
     * carousel observed in initVm.
     */
    private val mHomeViewModel by lazy {
        ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    lateinit var mVpAdapter: HomeViewPagerAdapter

    /**
     * Filled with clear plus addAll rather than reassigned, so the adapters and the dialog holding
     * this same reference see every update.
     */
    val mGames = arrayListOf<GameBean>()

    private val mGamesAdapter by lazy {
        HomeGamesAdapter(mGames).apply {
            // Only moves the main pager without animation; the pager's page-change callback then
            // runs selectGame, which updates the strip highlight.
            setOnItemClickListener { _, _, position ->
                requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(position, false)
            }
        }
    }

    private val mGamesLayoutManager by lazy {
        CenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    val mOrderCardData = arrayListOf<OrderDetailBean>()
    private val mHomeOrderCardAdapter by lazy {
        // The trailing lambda re-requests order cards from the view model; when it is invoked is
        // up to HomeOrderCardAdapter.
        HomeOrderCardAdapter(requireContext(), mOrderCardData) {
            mHomeViewModel.getOrderCard()
        }
    }

    /**
     * Written only by the auto-advance timer, which wraps it back to 0 after the last card.
     */
    var mCurrentCardIndex = 0
    /**
     * False between onPause and onResume, so timer ticks in that span change nothing.
     */
    var mAutoFlash = true
    /**
     * The selected game's id, or "" when that game's gameId is null.
     */
    var mCurrentGameId = ""

    enum class SelectorPageTypeEnum(var type: Int) {
        价格范围(0),
        推荐热词(1),
        无内容(-1)
    }

    private fun configLoginTips() {
        // The login hint shows only while logged out; it is re-evaluated on every login or logout.
        requireView().findViewById<AppCompatImageView>(R.id.img_bottom_login_tips).isGone = UserManager.isLogin()
    }

    private fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_all_game).setOnClickListener {
            // The dialog gets the shared list and reports the chosen index; moving the pager
            // triggers selectGame through the page callback.
            GameListBottomDialog(requireContext(), mGames) {
                requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(it, false)
            }.show()
        }
        requireView().findViewById<AppCompatImageView>(R.id.img_bottom_login_tips)
            .setOnClickListener { RouteTo.goLogin() }
    }

    private fun initRefresh() {
        // Only pull-down refresh is used; stopping the spinner is left to finishRefresh.
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setOnRefreshListener {
            refreshHomeData()
        }
    }

    private fun initRv() {
        val rvGames = requireView().findViewById<RecyclerView>(R.id.rv_games)
        rvGames.layoutManager = mGamesLayoutManager
        rvGames.adapter = mGamesAdapter
        with(requireView().findViewById<ViewPager2>(R.id.vp_order_card)) {
            // Keeps two cards on each side of the current one attached, so the transformer applies
            // to them as well.
            offscreenPageLimit = 2
            orientation = ViewPager2.ORIENTATION_VERTICAL
            adapter = mHomeOrderCardAdapter
            setPageTransformer(MyViewPagerTransformer())
        }
    }

    @SuppressLint("CheckResult")
    private fun initVm() {
        // First tick after 5 seconds, then every 5 seconds; ticks are handled on the main thread,
        // and the subscription goes to BaseFragment's autoDispose.
        autoDispose(Observable.interval(5, 5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Ticks do nothing while paused, hidden, or with fewer than two cards, since there
                // is nowhere to advance to.
                if (!mAutoFlash || isHidden || mOrderCardData.size <= 1) return@subscribe
                // Example with 3 cards: index 2 becomes 3, which is greater than 2, so it wraps to
                // 0.
                mCurrentCardIndex++
                if (mCurrentCardIndex > mOrderCardData.size - 1) {
                    mCurrentCardIndex = 0
                }
                // The wrap back to the first card passes 0 as the last argument, while forward
                // steps pass 400.
                if (mCurrentCardIndex == 0) {
                    ViewPager2Utils.setCurrentItem(requireView().findViewById<ViewPager2>(R.id.vp_order_card), 0, 0)
                } else {
                    ViewPager2Utils.setCurrentItem(requireView().findViewById<ViewPager2>(R.id.vp_order_card), mCurrentCardIndex, 400)
                }
            })
        mHomeViewModel.mOrderCardLD.observe(this) {
            // Cleared before either branch so stale cards never remain; a null response or null or
            // empty data hides the carousel.
            mOrderCardData.clear()
            if ((it?.data
                    ?: emptyList<OrderDetailBean>()).isEmpty()
            ) {
                requireView().findViewById<ViewPager2>(R.id.vp_order_card).isGone = true
            } else {
                requireView().findViewById<ViewPager2>(R.id.vp_order_card).isGone = false
                mOrderCardData.addAll(it?.data ?: emptyList())
            }
            mHomeOrderCardAdapter.notifyDataSetChanged()
        }
        // Each emission triggers a full home refresh.
        autoDispose(AppBus.registerSubject.subscribe {
            refreshHomeData()
        })
    }

    private fun initVp() {
        requireView().findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 1
        // The list is filled before the adapter is created, so the adapter starts with every game.
        val games = GameManage.getGames(true)
        mGames.clear()
        mGames.addAll(games)
        mVpAdapter = HomeViewPagerAdapter(requireActivity(), mGames)
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = mVpAdapter
        // Registered before the cached index is restored, so restoring a different page also runs
        // selectGame.
        requireView().findViewById<ViewPager2>(R.id.viewPager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    selectGame(position, false)
                }
            })
        //读取缓存，选中游戏
        requireView().findViewById<ViewPager2>(R.id.viewPager)
            .setCurrentItem(GameManage.getCachedGameIndex(mGames), false)
    }

    private fun onLoginStatusChange() {
        configLoginTips()
        // Runs once the server returns game info, replacing the list in place and notifying both
        // adapters.
        GameManage.updateGameInfoFromServer {
            mGames.clear()
            mGames.addAll(it)
            mGamesAdapter.notifyDataSetChanged()
            mVpAdapter.notifyDataSetChanged()
            val cachedGameIndex = GameManage.getCachedGameIndex(mGames)
            // Setting the page that is already current does not fire onPageSelected, so selectGame
            // is called directly here; otherwise the page callback runs it.
            if (cachedGameIndex == requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem) {
                requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(cachedGameIndex, false)
                selectGame(cachedGameIndex, false)
            } else {
                requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(cachedGameIndex, false)
            }
            refreshHomeData()
        }
    }

    /**
     * Reloads order cards and the new-user gift, then pushes the saved game id to child pages
     * through AppBus.refreshHomeChildFragment.
     */
    private fun refreshHomeData() {
        mHomeViewModel.getOrderCard()
        mHomeViewModel.getNewUserGift()
        AppBus.refreshHomeChildFragment.onNext(SPStaticUtils.getString("sp_init_game_id"))
        // onResume clears the flag only after calling this method, so the check still sees true;
        // the pager then returns to the cached game after 1000 ms.
        if (mIsRequireRefresh) {
            mHandler.postDelayed({
                requireView().findViewById<ViewPager2>(R.id.viewPager)
                    .setCurrentItem(GameManage.getCachedGameIndex(mGames), false)
            }, 1000)
        }
    }

    fun expandAppBarLayout() {
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)
    }

    fun finishRefresh() {
        // Calling it when no refresh is running does nothing.
        if (mRefreshLayout?.state == RefreshState.Refreshing) {
            mRefreshLayout?.finishRefresh()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_home

    /**
     * Reports None when there is no refresh layout.
     */
    fun getRefreshStatus() = mRefreshLayout?.state ?: RefreshState.None

    override fun initialize() {
        // Unregistered in onDestroy; every subscriber below runs on the main thread.
        EventBus.getDefault().register(this)
        initListener()
        initRefresh()
        // Must run before initVp: changing the pager's page calls selectGame, which scrolls
        // rv_games through mGamesLayoutManager.
        initRv()
        initVp()
        initVm()
        //初始化数据
        mHomeViewModel.getOrderCard()
        mHomeViewModel.getNewUserGift()
        //初始化视图
        configLoginTips()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateOrder(event: OrderListChangeEvent) {
        refreshHomeData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On becoming visible again only order cards and the gift are reloaded, not the child
        // pages.
        if (hidden) return
        LogUtils.i("onHiddenChanged")
        mHomeViewModel.getOrderCard()
        mHomeViewModel.getNewUserGift()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(loginSuccessBus: LoginSuccessBus) {
        onLoginStatusChange()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogout(logoutEvent: LogoutEvent) {
        onLoginStatusChange()
    }

    override fun onPause() {
        super.onPause()
        mAutoFlash = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHome(event: RefreshHomeEvent) {
        refreshHomeData()
    }

    override fun onResume() {
        super.onResume()
        mAutoFlash = true
        // Consumes the shared flag once: refresh, then reset.
        if (mIsRequireRefresh) {
            refreshHomeData()
            mIsRequireRefresh = false
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectGame(index: Int, isInit: Boolean) {
        // Clears every flag before marking one, so exactly one game is selected; index must be
        // valid for mGames or the lookup throws.
        mGames.forEach { it.isSelect = false }
        mCurrentGameId = mGames[index].gameId ?: ""
        // Persisted so refreshHomeData broadcasts the game currently selected.
        SPStaticUtils.put("sp_init_game_id", mCurrentGameId)
        mGames[index].isSelect = true
        mGamesAdapter.notifyDataSetChanged()
        // Jumps first, then smooth-scrolls through CenterLayoutManager, with a 1000 ms delay when
        // isInit is true.
        requireView().findViewById<RecyclerView>(R.id.rv_games).scrollToPosition(index)
        if (isInit) {
            //加延迟，防止出现选中下标没对其情况
            mHandler.postDelayed({
                mGamesLayoutManager.smoothScrollToPosition(
                    requireView().findViewById(R.id.rv_games), RecyclerView.State(), index
                )
            }, 1000)
        } else
            mGamesLayoutManager.smoothScrollToPosition(
                requireView().findViewById(R.id.rv_games), RecyclerView.State(), index
            )
    }

    fun setEnableRefresh(enable: Boolean) {
        // Turns only pull-down refresh on or off; load-more stays disabled.
        mRefreshLayout?.setEnableRefresh(enable)
    }

    companion object {
        /**
         * Shared by every instance; this class only resets it, in onResume after refreshing.
         */
        var mIsRequireRefresh = false

        const val REC_HOT = "recHot"

        @JvmStatic
        fun newInstance() = HomeFragment()
    }

    class MyViewPagerTransformer : ViewPager2.PageTransformer {
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun transformPage(page: View, position: Float) {
            // All three ranges set the same background; pages at position 3 or beyond are left
            // unchanged.
            if (position < 1) {
                page.setBackgroundResource(R.drawable.home_order_card_bg)
            } else if (position < 2) {
                page.setBackgroundResource(R.drawable.home_order_card_bg)
            } else if (position < 3) {
                page.setBackgroundResource(R.drawable.home_order_card_bg)
            }
        }
    }
}
