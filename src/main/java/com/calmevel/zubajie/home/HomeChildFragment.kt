/*
 * Shows one game's home tab: a grid of quick links, a horizontal row of hot-word filter chips and
 * a two-column paged grid of account cards, all fed by a HomeViewModel shared across the activity
 * and keyed by the game id. lazyInit sets things up in order: it reads the id, then sets up views,
 * listeners, adapters and observers, and only then requests selectors and quick links. Every
 * filter change goes through refreshAccountList, which restarts at page 0. The account observer
 * replaces or appends results depending on the parent HomeFragment's refresh state and the
 * load-more state.
 */
package com.calmevel.zubajie.home

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calmevel.router.RouterManage
import com.calmevel.zubajie.AppBus
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseFragment
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.common.event.HomeToTopEvent
import com.calmevel.zubajie.common.widget.EmptyCommonView
import com.calmevel.zubajie.extension.safeGet
import com.calmevel.zubajie.home.adapter.GameAccountsAdapter
import com.calmevel.zubajie.home.adapter.GameHotWordsAdapter
import com.calmevel.zubajie.home.adapter.HomeCardType
import com.calmevel.zubajie.home.adapter.QuickLinkAdapter
import com.calmevel.zubajie.home.bean.CardSelectorBean
import com.calmevel.zubajie.home.bean.FilterSelectorItemBean
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.calmevel.zubajie.home.bean.GameSelectorItemBean
import com.calmevel.zubajie.home.bean.QuickLinkBean
import com.calmevel.zubajie.home.widget.AppBarStateChangeListener
import com.calmevel.zubajie.home.widget.SelectDropDownPopupView
import com.calmevel.zubajie.main.activity.MainActivity
import com.calmevel.zubajie.trace.TraceHelper
import com.calmevel.zubajie.trace.TraceManager
import com.google.android.material.appbar.AppBarLayout
import com.ooimi.expand.safetyExecute
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ClickUtils
import f.i.l.f.e.f0.ResUtils
import kotlinx.android.synthetic.main.fragment_home_child.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

/**
 * Each adapter wraps one of the ArrayLists below, so each change first mutates the list and then
 * notifies that adapter.
 */
@SuppressLint("NotifyDataSetChanged")
class HomeChildFragment : BaseFragment() {

    /**
     * The key is mCurrentGameId, so tabs with the same id share one view model. It must not be
     * touched before initArg sets the id, or the instance is keyed by an empty string.
     */
    private val mHomeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(mCurrentGameId, HomeViewModel::class.java)
    }

    private var mTraceHelper: TraceHelper? = null
    /**
     * The sort choice is sent with every filterAccount call as its id converted to a string.
     */
    private var currentFilterSort: HomeFilterSort = HomeFilterSort.default
    private var mCurrentGameId: String = ""

    // 筛选热词
    val mHotWords = ArrayList<FilterSelectorItemBean>()
    val mHotsAdapter: GameHotWordsAdapter by lazy {
        GameHotWordsAdapter(mHotWords)
            .apply {
                // Single-select, which includes a null selector, clears the first selected chip
                // and selects the tapped one. For example, with A selected, tapping C leaves A
                // false and C true. Multi-select toggles only the tapped chip. In either mode the
                // accounts are then reloaded from page 0.
                setOnItemClickListener { _, _, position ->
                    //  0单选 1多选
                    val mutiple = mHotWordsSelector?.multiple == 1
                    if (!mutiple) {
                        mHotWords.firstOrNull { it.isSelected }?.isSelected = false
                        mHotWords[position].isSelected = true
                        notifyDataSetChanged()
                    } else {
                        mHotWords[position].isSelected = !mHotWords[position].isSelected
                        notifyDataSetChanged()
                    }
                    refreshAccountList()
                }

            }
    }
    /**
     * Set only when the selector holds a recHot group with at least three items. The chip click
     * handler reads it to choose single or multi select.
     */
    private var mHotWordsSelector: GameSelectorItemBean? = null
    // 账号列表
    val mGameAccounts = ArrayList<MultiItemEntityBean<Any>>()
    /**
     * syncSelectorDataByCard is handed to the adapter as its callback. The loading view stays as
     * the empty view until the first result arrives. If that result leaves the list empty, the
     * observer swaps in the home empty-state view.
     */
    private val mGameAccountAdapter by lazy {
        GameAccountsAdapter(mGameAccounts, ::syncSelectorDataByCard)
            .apply {
                setEmptyView(loadingView)
            }
    }

    // 快捷入口
    val mQuickLinks = ArrayList<QuickLinkBean>()
    private val mQuickLinkAdapter by lazy {
        QuickLinkAdapter(mQuickLinks)
            .apply {
                // Type 1 opens QuickLinkActivity with this game id and the item. Type 2 passes the
                // item's route to RouterManage. Any other type does nothing.
                setOnItemClickListener { _, _, position ->
                    val item = mQuickLinks[position]
                    if (item.type == 1) {
                        QuickLinkActivity.startActivity(requireContext(), mCurrentGameId, mQuickLinks[position])
                    } else if (item.type == 2) {
                        RouterManage.executeRouter(requireContext(), item.route)
                    }
                }
            }
    }
    private var mPlanFilterPop: SelectDropDownPopupView? = null
    /**
     * Built on the first sort tap from the sort list for this game and the sort current at that
     * moment. Picking an entry stores it and reloads from page 0.
     */
    private val mAccountSortPop by lazy {
        SelectDropDownPopupView(
            requireActivity(),
            HomeFilterSort.getSortList(mCurrentGameId),
            currentFilterSort,
            { sort ->
                currentFilterSort = sort as HomeFilterSort
                refreshAccountList()
            },
            { }
        ).setBackGroundColor(true)
    }


    /**
     * Scans the activity's fragment manager and takes the first HomeFragment. Returns null when
     * none is attached there.
     */
    private fun getHomeFragment(): HomeFragment? {
        return requireActivity().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()
    }

    /**
     * A failed pull-to-refresh only ends the refresh animation. A failed load-more undoes the
     * increment made by the load-more listener, so the retry asks for the same page. For example,
     * if page 2 fails, mPageNum returns to 1 and the next load-more requests 2 again.
     */
    private fun handlerRefreshError() {
        if (getHomeFragment()?.getRefreshStatus() == RefreshState.Refreshing) {
            getHomeFragment()?.finishRefresh()
        } else if (mGameAccountAdapter.loadMoreModule.isLoading) {
            mPageNum--
            mGameAccountAdapter.loadMoreModule.loadMoreFail()
        }
    }

    /**
     * There are three cases. Pull-to-refresh replaces the list and ends the parent's refresh.
     * Load-more appends, and ends paging with loadMoreEnd when a page comes back empty. Any other
     * result replaces the list.
     */
    private fun handlerRefreshSuccess(newData: List<MultiItemEntityBean<Any>>) {
        if (getHomeFragment()?.getRefreshStatus() == RefreshState.Refreshing) {
            mGameAccounts.clear()
            mGameAccounts.addAll(newData)
            mGameAccountAdapter.setNewData(mGameAccounts)
            getHomeFragment()?.finishRefresh()
            mGameAccountAdapter.loadMoreModule.isEnableLoadMore = true
            // Replacing the list re-enables load-more and asks the trace helper to check visible
            // cards once layout settles. The cast relies on the GridLayoutManager set in initRv.
            mTraceHelper?.dealScrollEventDelayed(rv_account?.layoutManager as GridLayoutManager)
        } else if (mGameAccountAdapter.loadMoreModule.isLoading) {
            mGameAccounts.addAll(newData)
            mGameAccountAdapter.notifyDataSetChanged()
            if (newData.isEmpty()) {
                mGameAccountAdapter.loadMoreModule.loadMoreEnd()
            } else {
                mGameAccountAdapter.loadMoreModule.loadMoreComplete()
            }
        } else {
            mGameAccounts.clear()
            mGameAccounts.addAll(newData)
            mGameAccountAdapter.setNewData(mGameAccounts)
            mGameAccountAdapter.loadMoreModule.isEnableLoadMore = true
            mTraceHelper?.dealScrollEventDelayed(rv_account?.layoutManager as GridLayoutManager)
        }
    }

    private fun initArg() {
        // A missing argument gives an empty id. The id "0" hides the filter bar and sends scene
        // source "HR" instead of "HG".
        mCurrentGameId = arguments?.getString("game_id") ?: ""
    }

    private fun initListener() {

        // If this app bar reaches EXPANDED while the list is still flinging, the parent's app bar
        // is expanded as well.
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                when (state) {
                    State.EXPANDED -> {
                        if (rv_account.isInertiaSwiping) {
                            getHomeFragment()?.expandAppBarLayout()
                        }
                    }
                    else -> {}
                }
            }
        })
        // The parent's pull-to-refresh is on only at offset 0, when fully expanded. It is off when
        // collapsed or partly scrolled. Changes while this fragment is not resumed are ignored,
        // and onResume re-syncs the setting instead.
        appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (!isResumed) {
                return@addOnOffsetChangedListener
            }
            if (appBarLayout != null && abs(verticalOffset) == appBarLayout.totalScrollRange) {
                //  Collapsed
                getHomeFragment()?.setEnableRefresh(false)
            } else if (verticalOffset == 0) {
                // Expanded
                getHomeFragment()?.setEnableRefresh(true)
            } else {
                // Intermediate
                getHomeFragment()?.setEnableRefresh(false)
            }
        }
        safetyExecute {
            getHomeFragment()?.expandAppBarLayout()
        }
        rv_account.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 0 is the idle state. Once scrolling stops past the threshold, the
                // go-to-top button slides in and MainActivity is told to swap its bottom icon.
                // Otherwise both are reverted.
                if (newState == 0) {
                    if (rv_account.computeVerticalScrollOffset() > AdaptScreenUtils.px2Pt(600f)) {
                        (activity as? MainActivity)?.setBottomNavigationIconChanged(false)
                        showGoTop(true)
                    } else {
                        (activity as? MainActivity)?.setBottomNavigationIconChanged(true)
                        showGoTop(false)
                    }
                }
            }
        })
        // Taps within 500 ms of each other are ignored. The dialog gets the id stored under
        // sp_init_game_id, not this tab's id, and is committed allowing state loss.
        ClickUtils.applySingleDebouncing(sl_filter, 500L) {
            val initGameId = SPStaticUtils.getString("sp_init_game_id", "")
            val dialog = AccountFilterDialogFragment.getInstance(initGameId, true)
            activity?.supportFragmentManager?.beginTransaction()?.add(dialog, "javaClass")
                ?.commitAllowingStateLoss()
        }
        sl_sort_type.callHandler = {
            mAccountSortPop.showAsDropDown(ll_filter_operation, 0, 0, 1f)
        }
        sl_filter_plan.callHandler = {
            mPlanFilterPop?.showAsDropDown(ll_filter_operation, 0, 0, 1f)
        }
        // Posts style 0. This fragment is subscribed as well, so its own onHomeToTopEvent also
        // scrolls to the top and expands the app bar.
        img_to_top.setOnClickListener {
            EventBus.getDefault().post(HomeToTopEvent().apply { styleType = 0 })
            showGoTop(false)
        }

    }

    private fun initRv() {
        rv_quick_link.apply {
            layoutManager = GridLayoutManager(context, 5)
            adapter = mQuickLinkAdapter
        }
        rv_hots.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mHotsAdapter
        }
        rv_account.apply {
            layoutManager = GridLayoutManager(context, 2)
            // The 8 pt value becomes the bottom gap and the 4 pt value is set on each side. Two
            // neighbouring cards therefore end up 4 + 4 = 8 pt apart horizontally.
            val itemH = AdaptScreenUtils.pt2Px(8f)
            val itemV = AdaptScreenUtils.pt2Px(4f)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // 卡片左右与底部的间距
                    outRect.left = itemV
                    outRect.right = itemV
                    outRect.bottom = itemH
                }
            })
            mGameAccountAdapter.run {
                setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
                // The page is incremented before the request, and handlerRefreshError decrements
                // it again on failure.
                loadMoreModule.setOnLoadMoreListener { ++mPageNum
                    mHomeViewModel.filterAccount(
                        mCurrentGameId,
                        mPageNum,
                        mPagerSize,
                        currentFilterSort.id.toString(),
                        sceneSource = if (mCurrentGameId == "0") "HR" else "HG"
                    )
                }
                // Setting the listener turns load-more on; it waits for the first page (a collect
                // card that comes before it would start page 1 first).
                loadMoreModule.isEnableLoadMore = false
            }
            adapter = mGameAccountAdapter
            // The trace helper gets a GameAccountBean only for game-card positions. Other card
            // types and out-of-range positions, handled by safeGet, yield null.
            mTraceHelper = TraceManager.addRecycleViewListener(this) { position ->
                if (mGameAccounts.safeGet(position)?.itemType == HomeCardType.游戏卡片.ordinal) {
                    mGameAccounts.safeGet(position)?.t as GameAccountBean
                } else null
            }
        }
    }

    private fun initUi() {
        appBarLayout.setExpanded(true, true)
        if (mCurrentGameId == "0") {
            ll_filter_operation.visibility = View.GONE
        } else {
            ll_filter_operation.visibility = View.VISIBLE
        }
    }

    private fun initVm() {
        // A null bean, data or selector leaves the chip row untouched. The row shows only when a
        // recHot group has three or more items. With two items the row hides, and
        // mHotWordsSelector keeps its earlier value.
        mHomeViewModel.mGameSelectorLD.observe(this) { bean ->
            val data = bean?.data
            if (bean == null || data == null) {
                return@observe
            }
            val selector = data.selector ?: return@observe
            val recHot = selector.firstOrNull { it.propName == "recHot" }
            if (recHot == null) {
                rv_hots.visibility = View.GONE
                return@observe
            }
            if (recHot.items.orEmpty().size < 3) {
                rv_hots.visibility = View.GONE
            } else {
                rv_hots.visibility = View.VISIBLE
                mHotWordsSelector = recHot
                mHotsAdapter.replaceData(recHot.items.orEmpty())
            }
        }
        // 账号刷新
        mHomeViewModel.mGameAccountLD.observe(this) { value ->
            if (value != null) {
                // A null value means the request failed. After a success on page 0, the grid jumps
                // back to its first card.
                handlerRefreshSuccess(value)
                if (isFirstPager()) {
                    rv_account.scrollToPosition(0)
                }
            } else {
                handlerRefreshError()
            }
            // Runs after both success and failure, so an empty list always ends with the
            // empty-state view instead of the loading view.
            if (mGameAccounts.isEmpty()) {
                mGameAccountAdapter.setEmptyView(
                    EmptyCommonView(requireContext()).setUI(EmptyCommonView.Type.Home)
                )
            }
        }
        mHomeViewModel.mQuickLinksLD.observe(this) { value ->
            val data = value?.data.orEmpty()
            if (data.isEmpty()) {
                rv_quick_link.visibility = View.GONE
            } else {
                rv_quick_link.visibility = View.VISIBLE
                mQuickLinkAdapter.replaceData(data)
            }
        }
        // 账号刷新
        mHomeViewModel.mAccountRefreshLD.observe(this) { refreshAccountList() }
        // 全局刷新
        autoDispose(AppBus.refreshHomeChildFragment.subscribe {
            // The bus carries a game id. Only the tab with the matching id reloads its behaviour
            // data, accounts and quick links.
            if (it == mCurrentGameId) {
                userBehaviorInfo.refreshData()
                refreshAccountList()
                mHomeViewModel.quickLinks(mCurrentGameId)
            }
        })
        //收藏信息刷新
        AppBus.collectChangeLiveData.observe(this) {
            mHomeViewModel.getHomeCollectData(mCurrentGameId)
        }

        // The collect card is kept at index 0. New data updates the existing card with the payload
        // "collectPic" or inserts a new one. Null removes the card if it exists.
        mHomeViewModel.homeCollectData.observe(this) {
            if (it != null) {
                if (isExistCollectEntrance()) {
                    mGameAccounts[0].t = it
                    mGameAccountAdapter.notifyItemChanged(0, "collectPic")
                } else {
                    mGameAccounts.add(0, MultiItemEntityBean(HomeCardType.收藏卡片.ordinal, it))
                    mGameAccountAdapter.notifyDataSetChanged()
                }
            } else {
                if (isExistCollectEntrance()) {
                    mGameAccounts.removeAt(0)
                    mGameAccountAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Returns true only when the first entry's payload is a GameAccountBean whose own itemType is
     * 1. An empty list gives false.
     */
    private fun isExistCollectEntrance(): Boolean {
        val firstItem = mGameAccounts.safeGet(0)?.t
        return if (firstItem is GameAccountBean) firstItem.itemType == 1 else false
    }


    private fun isFirstPager() = mPageNum == 0

    /**
     * Resets to page 0, clears the no-more-data flag and requests the first page.
     */
    fun refreshAccountList() {
        mPageNum = 0
        mRefreshLayout?.setNoMoreData(false)
        val accountFilterCount = mHomeViewModel.filterAccount(
            mCurrentGameId,
            mPageNum,
            mPagerSize,
            currentFilterSort.id.toString(),
            sceneSource = if (mCurrentGameId == "0") "HR" else "HG"
        )
        // The returned count drives the filter badge. With 0, the hint is grey and the number is
        // hidden. With, say, 3, the hint is tinted in the theme colour and shows "3".
        if (accountFilterCount == 0) {
            tv_filter_hint.setTextColor(ResUtils.getColor(R.color.textColor66))
            img_filter_hint.setColorFilter(ResUtils.getColor(R.color.textColor66))
            tv_filter_size.visibility = View.GONE
        } else {
            tv_filter_hint.setTextColor(ResUtils.getColor(R.color.color_theme))
            img_filter_hint.setColorFilter(ResUtils.getColor(R.color.color_theme))
            tv_filter_size.visibility = View.VISIBLE
            tv_filter_size.text = accountFilterCount.toString()
        }
    }

    /**
     * Slides the button with translationX over 300 ms: 0 shows it, and 100 pt to the right hides
     * it.
     */
    private fun showGoTop(isShow: Boolean) {
        img_to_top.clearAnimation()
        val animator = img_to_top.animate()
        val interpolator = DecelerateInterpolator()
        animator.duration = 300L
        if (isShow) {
            animator.translationX(0f)
        } else {
            animator.translationX(AdaptScreenUtils.pt2Px(100f).toFloat())
        }
        animator.interpolator = interpolator
        animator.start()
    }

    /**
     * 只用更改游戏卡片的筛选条件
     */
    fun syncSelectorDataByCard(card: CardSelectorBean) {
        // Copies selection flags from the card's selector group into the matching group cached in
        // the view model. Items without a propId match on an equal min and max, and the rest match
        // on propId. For example, a local item 100–200 takes isSelected from the card item
        // 100–200. This does not reload the list or notify the LiveData.
        val localList = mHomeViewModel.mGameSelectorLD.value?.data?.selector
        localList.orEmpty().forEach { local ->
            if (local.propName == card.selector?.propName) {
                local.items.orEmpty().forEach { _local ->
                    card.selector?.items.orEmpty().forEach { _card ->
                        if (_local.propId.isNullOrEmpty()) {
                            // 按 min/max 区间匹配
                            if (_local.min == _card.min && _local.max == _card.max)
                                _local.isSelected = _card.isSelected
                        } else {
                            // propId 相同
                            if (_local.propId == _card.propId)
                                _local.isSelected = _card.isSelected
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_child
    override fun initialize() {}
    /**
     * initArg must run first, because the view model and the sort popup both read mCurrentGameId
     * when first used. Observers are attached before the first selector and quick-link requests.
     */
    override fun lazyInit() {
        EventBus.getDefault().register(this@HomeChildFragment)
        initArg()
        initUi()
        initListener()
        initRv()
        initVm()
        mHomeViewModel.gameSelector(mCurrentGameId)
        mHomeViewModel.quickLinks(mCurrentGameId)
        userBehaviorInfo.initData("", 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in lazyInit.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeToTopEvent(homeToTopEvent: HomeToTopEvent) {
        (activity as? MainActivity)?.setBottomNavigationIconChanged(true)
        rv_account.scrollToPosition(0)
        // If the app bar behaviour is offset, it is reset to 0 and expanded along with the
        // parent's. At offset 0 only the list scroll happens.
        val orZero = (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (orZero is AppBarLayout.Behavior) {
            if (orZero.topAndBottomOffset != 0) {
                orZero.topAndBottomOffset = 0
                appBarLayout.setExpanded(true, true)
                getHomeFragment()?.expandAppBarLayout()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        safetyExecute {
            // Re-syncs the parent's refresh switch on return, because the offset listener ignores
            // changes while not resumed. A top of 0 means this app bar is fully expanded.
            getHomeFragment()?.setEnableRefresh(appBarLayout?.top == 0)
        }
    }

    companion object {
        /**
         * Stores the id under "game_id", the key initArg reads.
         */
        fun newInstance(gameId: String) =
            HomeChildFragment().apply {
                arguments = Bundle().apply {
                    putString("game_id", gameId)
                }

            }
    }
}
