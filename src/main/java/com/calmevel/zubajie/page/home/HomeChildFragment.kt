/*
 * Shows one game's account list inside the home screen, with quick links, a quick-filter bar, a
 * sort and filter bar and a paged list fed by HomeChildFragmentViewModel. Loading starts in
 * lazyInit, which builds the views and calls onRefreshPageData; the LiveData observers set up in
 * createdObserve then fill the adapter. Filter state lives in an activity-scoped
 * FilterDataViewModel keyed by gameId, so any change to the filter or sort goes back through
 * onRefreshPageData. The parent HomeFragment is found at runtime and is told when its
 * pull-to-refresh should be enabled, when to finish refreshing, and whether this page is visible.
 */
package com.calmevel.zubajie.page.home

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.chad.library.adapter.base.animation.AlphaInAnimation
import com.calmevel.zubajie.databinding.FragmentHomeChildBinding
import com.calmevel.zubajie.extension.homeSize
import com.calmevel.zubajie.global.GlobalLiveData
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.page.common.viewmodel.AccountStatusQueryViewModel
import com.calmevel.zubajie.page.common.widget.AppLoadMoreView
import com.calmevel.zubajie.common.widget.EmptyCommonView
import com.calmevel.zubajie.page.home.adapter.GameAccountsAdapterV2
import com.calmevel.zubajie.page.home.bean.GameAccountBean
import com.calmevel.zubajie.page.home.widget.AccountInfoView
import com.calmevel.zubajie.page.home.widget.AppBarStateChangeListener
import com.calmevel.zubajie.proxy.GameAccountListAdapterProxy
import com.calmevel.zubajie.trace.TraceHelper
import com.calmevel.zubajie.trace.TraceManager
import com.google.android.material.appbar.AppBarLayout
import com.ooimi.base.fragment.BaseFragment
import com.ooimi.expand.dp
import com.ooimi.expand.removeAllItemDecoration
import com.ooimi.expand.safeGet
import com.ooimi.expand.safetyExecute
import kotlinx.coroutines.launch

class HomeChildFragment :
    BaseFragment<HomeChildFragmentViewModel, FragmentHomeChildBinding>(),
    OnLoadMoreListener {
    /**
     * Zero means the first page. onRefreshPageData resets it to zero and onLoadMore increments it
     * before each request, and the accountData observer reads it to choose between replacing and
     * appending the list.
     */
    private var pageNumber: Int = 0
    private val gameId: String by lazy {
        arguments?.getString("gameId") ?: ""
    }
    /**
     * The ViewModel belongs to the activity and is keyed by gameId, so every fragment in the same
     * activity that uses this game's id gets the same filter instance.
     */
    private val filterViewModel by lazy {
        ViewModelProvider(requireActivity())[gameId, FilterDataViewModel::class.java]
    }
    private val statusQueryViewModel by viewModels<AccountStatusQueryViewModel>()

    /**
     * Built lazily so that the tracking listener reads the filter state at the moment an item is
     * tracked, not when the page is created.
     */
    private val listProxy by lazy {
        GameAccountListAdapterProxy(GameAccountsAdapterV2.FromEntry.Home, accountTrackingListener = object : AccountInfoView.AccountTrackingListener {
            override val trackingFilterStatus: Boolean
                get() = filterViewModel.isFilter()
            override val trackingPageName: String
                get() = "HomeChildFragment"

        })
    }

    private val accountAdapter by lazy {
        listProxy.adapter
    }
    private var traceHelper: TraceHelper? = null
    /**
     * Scans the activity's top-level fragments and returns the first HomeFragment, or null if
     * there is none. Every call to the parent goes through this, so each call site must handle
     * null.
     */
    fun getHomeFragment(): HomeFragment? {
        return requireActivity().supportFragmentManager.fragments.map {
            if (it is HomeFragment) {
                it
            } else {
                null
            }
        }.filterNotNull().getOrNull(0)
    }

    @SuppressLint("SwitchIntDef")
    private fun initView() {
        viewBinding.accountData.apply {
            accountAdapter.apply {
                animationEnable = true
                adapterAnimation = AlphaInAnimation()
                loadMoreModule.isEnableLoadMore = true
                loadMoreModule.setOnLoadMoreListener(this@HomeChildFragment)
                setEmptyView(EmptyCommonView(requireContext()).setUI(
                    EmptyCommonView.Type.Home))
                loadMoreModule.loadMoreView = AppLoadMoreView()
            }
            removeAllItemDecoration()
            listProxy.setViewProxyParams(requireContext(), this, accountAdapter)
            adapter = accountAdapter
            // Maps an adapter position to an account for tracking. Only items of itemType 0 count
            // as accounts; any other type, or an out-of-range position, gives null.
            traceHelper = TraceManager.addRecycleViewListener(viewBinding.accountData) { it ->
                val item = accountAdapter.data.safeGet(it)
                val account = if (item?.itemType == 0) item.t as GameAccountBean else null
                account
            }
        }
        viewBinding.backToTop.setRecyclerView(viewBinding.accountData)
        viewBinding.backToTop.setAppBarLayout(viewBinding.appBarLayout)
        viewBinding.filterOperateView.setData(gameId)
        viewBinding.backToTop.setOnBackTopCallback {
            getHomeFragment()?.expandAppBarLayout()
        }
        viewBinding.userBehaviorInfo.initData("", 1)
        // A collapsed app bar turns off the parent's pull-to-refresh so that scrolling the list
        // does not start a refresh. An expanded app bar turns it back on and also expands the
        // parent's app bar.
        viewBinding.appBarLayout.addOnOffsetChangedListener(object :
            AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                status: State,
            ) {
                when (status) {
                    State.COLLAPSED -> {
                        getHomeFragment()?.setEnableRefresh(false)
                    }

                    State.EXPANDED -> {
                        getHomeFragment()?.expandAppBarLayout()
                        getHomeFragment()?.setEnableRefresh(true)

                    }

                    else -> {}
                }
            }
        })
        // Collects the parent's visibility flow only while this view is RESUMED. The collection is
        // cancelled when the view drops below that state and restarted when it resumes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                getHomeFragment()?.viewModel?.isParentVisible()
                    ?.collect {
                        if (it) {
                            onPageVisible()
                        } else {
                            onPageInvisible()
                        }
                    }
            }
        }
        safetyExecute {
            getHomeFragment()?.expandAppBarLayout()
        }
    }

    /**
     * Pauses the behaviour-info looper and reports this page as hidden. onPause also calls this
     * method.
     */
    private fun onPageInvisible() {
        safetyExecute {
            viewBinding.userBehaviorInfo.pauseLooper()
        }
        viewModel.setPageVisible(false)
    }

    private fun onPageVisible() {
        safetyExecute {
            viewBinding.userBehaviorInfo.continueLooper()
        }
        safetyExecute {
            // A top of 0 means the app bar is fully expanded, so the parent's refresh is enabled
            // only in that position.
            val scrollToEnd = viewBinding.appBarLayout.top == 0
            getHomeFragment()?.setEnableRefresh(scrollToEnd)
        }
        viewModel.setPageVisible(true)
    }

    override fun createdObserve() {
        filterViewModel.filterSelectorData.observe(viewLifecycleOwner) {
            it?.let {
                // The quick filter view is driven by the selector whose propName is recHot. If it
                // has fewer than 3 items the height becomes 0 and the view is hidden. For example,
                // 2 items give height 0 and 5 items give WRAP_CONTENT. If there is no recHot
                // selector, the view is left as it is.
                it.selector?.find { it.propName == "recHot" }?.apply {
                    val heightParams =
                        if ((this.items ?: emptyList()).size < 3) {
                            0
                        } else {
                            WRAP_CONTENT
                        }
                    viewBinding.quickFilterView.homeSize(MATCH_PARENT,
                        heightParams,
                        12.dp)
                    viewBinding.quickFilterView.setData(this)
                }
            }
        }
        viewModel.quickLinksData.observe(viewLifecycleOwner) {
            // An empty quick-link list collapses the view to height 0.
            val heightParams = if (it.isNotEmpty()) {
                WRAP_CONTENT
            } else {
                0
            }
            viewBinding.quickLinkView.homeSize(MATCH_PARENT, heightParams)
            viewBinding.quickLinkView.setData(gameId, it)
        }
        // On page 0 the adapter's data is replaced. On a later page the new items are appended,
        // and a page shorter than pageSize ends load-more. For example, with a pageSize of 20, a
        // page of 12 items calls loadMoreEnd, while a page of 20 calls loadMoreComplete.
        viewModel.accountData.observe(viewLifecycleOwner) {
            switchPageSucceedStatus()
            getHomeFragment()?.finishRefresh()
            if (pageNumber == 0) {
                accountAdapter.setNewInstance(it)
            } else {
                if (it.size < viewModel.pageSize) {
                    accountAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    accountAdapter.loadMoreModule.loadMoreComplete()
                }
                accountAdapter.addData(it)
            }
        }
        val collectStatusChange = GlobalLiveData.collectStatusChange
        collectStatusChange.observe(viewLifecycleOwner) {
            // A value of 1 refreshes the collect card, but only when the list already shows one.
            if (it == 1 && viewModel.isExistCollectEntrance(accountAdapter)) {
                viewModel.refreshHomeCollect(gameId)
            }
        }
        // The collect entrance is kept as an item of type 1 at position 0. Non-null data replaces
        // it in place with a partial "collectPic" update, or inserts it if it is missing. Null
        // data removes it if present.
        viewModel.homeCollectData
            .observe(viewLifecycleOwner) {
                val hasCollectEntrance = viewModel.isExistCollectEntrance(accountAdapter)
                if (it != null) {
                    if (hasCollectEntrance) {
                        accountAdapter.data[0] = MultiItemEntityBean(1, it)
                        accountAdapter.notifyItemChanged(0, "collectPic")
                    } else {
                        accountAdapter.addData(0, MultiItemEntityBean(1, it))
                    }
                } else {
                    if (hasCollectEntrance) {
                        accountAdapter.removeAt(0)
                    }
                }
            }
        // Any filter change reloads from page 0 and updates the number on the filter badge.
        filterViewModel.filterChange.observe(viewLifecycleOwner) {
            onRefreshPageData()
            viewBinding.filterOperateView.updateFilterNumber(filterViewModel.filterAccountInfo)
        }
        accountAdapter.loadMoreModule.setOnLoadMoreListener {
            pageNumber++
        }
        // A null sort falls back to HomeFilterSort.default before the list is reloaded.
        viewBinding.filterOperateView.setSortValueChange {
            filterViewModel.setFilterSort(it ?: HomeFilterSort.default)
            onRefreshPageData()
        }
        viewBinding.quickFilterView.setQuickFilterChange {
            onRefreshPageData()
        }
        viewModel.updateAccountStatus.observe(viewLifecycleOwner) {
            safetyExecute {
                // Nothing is updated while the list is scrolling, or when the binding or list is
                // null.
                if (viewBinding?.accountData?.isScrolling != false) {
                    return@safetyExecute
                }
                // For each visible position, the account id is looked up as a Long in the status
                // map. A match updates rentStatus and rebinds only that row with the
                // "updateRentStatus" payload.
                viewBinding?.accountData?.visiblePosition?.forEach { visiblePosition ->
                    val account = accountAdapter.data.safeGet(visiblePosition)
                        ?.t as GameAccountBean?
                    it[account?.id?.toLong()]?.apply {
                        account?.rentStatus = status
                        accountAdapter.notifyItemChanged(visiblePosition, "updateRentStatus")
                    }
                }
            }
        }
        // Does the same visible-row rent status update as above, but driven by the status-query
        // ViewModel. Rows without an account or without an entry in the map are skipped.
        statusQueryViewModel.updateAccountStatus.observe(viewLifecycleOwner) { statusMap ->
            safetyExecute {
                if (!viewBinding.accountData.isScrolling) {
                    viewBinding.accountData.visiblePosition.forEach { visiblePosition ->
                        val account = accountAdapter.data.safeGet(visiblePosition)
                            ?.t as GameAccountBean?
                        account ?: return@forEach
                        val accountId = account.id
                        val accountStatus = statusMap[accountId?.toLong()] ?: return@forEach
                        account.rentStatus = accountStatus.status
                        accountAdapter.notifyItemChanged(visiblePosition, "updateRentStatus")
                    }
                }
            }
        }
        // The parent's refresh request is applied only when it targets this page's gameId and this
        // page has already done its first load.
        getHomeFragment()?.viewModel?.refreshData?.observe(viewLifecycleOwner) {
            it?.let {
                if (this.gameId == it.gameId && this.isLoadData) {
                    onRefreshPageData()
                }
            }
        }
    }


    /**
     * Makes sure the first load happens only once per view. onDestroyView sets it back to false so
     * that a recreated view loads again.
     */
    private var isLoadData = false
    override fun lazyInit() {
        initView()
        // The filter selector is requested and the sort currently shown by the sort bar is copied
        // into the filter ViewModel before the first load, so that the first account request uses
        // that sort.
        filterViewModel.getFilterSelector(gameId)
        filterViewModel.setFilterSort(viewBinding.filterOperateView.getSortFilter())
        if (!isLoadData) {
            onRefreshPageData()
            isLoadData = true
        }

    }

    /**
     * Resets the shared filter ViewModel and releases the behaviour-info view when the view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isLoadData = false
        safetyExecute {
            filterViewModel.reset(this)
            viewBinding.userBehaviorInfo.release()
        }
    }

    /**
     * Increments the page before requesting, so the first load-more asks for page 1.
     */
    override fun onLoadMore() {
        pageNumber++
        viewModel.getAccountData(gameId, pageNumber, filterViewModel)
    }

    override fun onPause() {
        super.onPause()
        onPageInvisible()
    }

    /**
     * Starts again from page 0 and reloads the quick links, the first account page and the
     * behaviour-info data.
     */
    override fun onRefreshPageData() {
        pageNumber = 0
        viewModel.getQuickLinks(gameId)
        viewModel.getAccountData(gameId, pageNumber, filterViewModel)
        viewBinding.userBehaviorInfo.refreshData()
    }


    /**
     * Shows a retry message through switchPageStatus and then reloads from page 0.
     */
    override fun onRetry() {
        switchPageStatus(1, "正在重试，请稍后")
        onRefreshPageData()
    }

    override fun defaultPageStatus(): Int {
        return 1
    }

    companion object {

        /**
         * The gameId travels in the arguments bundle under the key "gameId", which the lazy gameId
         * property reads back.
         */
        fun newInstance(gameId: String): HomeChildFragment {
            val fragment = HomeChildFragment()
            val b = Bundle()
            b.putString("gameId", gameId)
            fragment.arguments = b
            return fragment
        }
    }

    override fun initData() {
        // 开始查询卡片状态
        safetyExecute {
            // Starts the card-status query tied to the view lifecycle on the account list.
            // rawViewBinding may be null, so the list passed in can be null as well.
            statusQueryViewModel.startQueryCardStatus(viewLifecycleOwner,
                rawViewBinding?.accountData,
                null,
                AccountStatusQueryViewModel.AccountListType.通用卡片,
                "首页帐号列表")
        }
    }

    /**
     * Asks the parent to stop its refresh indicator.
     */
    override fun resetRefreshStatus() {
        getHomeFragment()?.finishRefresh()
    }

}
