/*
 * Shows the user's browsing footprints as a paged list of accounts grouped under day headers, with
 * an edit mode for selecting and deleting them. Server pages arrive through mFootPointListLD and
 * are appended to mAccountList. updateMultiItem then rebuilds mMainList, the list the adapter
 * reads, adding a header whenever the day changes and counting accounts per day in mDayCountMap.
 * Selection lives in each account's isCollect flag, and updateToolBarState recounts it to drive
 * the toolbar and the day-header ticks. Single and batch deletes both go through
 * deleteUserFootPoint, and its result reloads the list from page zero.
 */
package com.calmevel.zubajie.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.common.dialog.AppCenterDialog
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.cbean.BottomTabSelectEvent
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.common.widget.EmptyCommonView
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.calmevel.zubajie.home.viewHolder.CollectItemViewHolder
import com.calmevel.zubajie.home.viewHolder.FootPointDateViewHolder
import com.calmevel.zubajie.home.widget.CollectBottomFilterToolBar
import com.calmevel.zubajie.main.activity.MainActivity
import com.calmevel.zubajie.main.view.BottomNavigationView
import com.calmevel.zubajie.user.bean.FootPointDateBean
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
import com.ooimi.base.expand.nullAsFalse
import com.blankj.utilcode.util.ActivityUtils
import org.greenrobot.eventbus.EventBus

/**
 * 描述：
 * 1. 用户浏览足迹
 * 2 分页获取, 只有滑到最底部才请求下页数据
 */
class UserFootPointFragmentImpl : CollectChildFragmentSealed() {

    /**
     * Row kinds whose ordinals serve as adapter view types: 0 for a day header, 1 for an account,
     * 2 for the empty placeholder. Reordering them changes the type ids that rows already built
     * were given.
     */
    enum class AdapterItemType {
        FootPointDate,
        FootPointList,
        FootPointEmptyView,
    }

    override var beginEditHandler: ((isEdit: Boolean) -> Unit)? = null

    /**
     * Set when a row opens the remark screen, so that onResume reloads the list once on return.
     */
    var isRequestRefresh = false
    var isSelectAll = false
    /**
     * Every account loaded since the last refreshData, across pages, in the order the server
     * returned them.
     */
    var mAccountList = arrayListOf<GameAccountBean>()
    /**
     * The same list instance is handed to FootPointAdapter, so it is only cleared and refilled in
     * place, never replaced.
     */
    val mMainList = mutableListOf<MultiItemEntityBean<Any>>()

    /**
     * Number of accounts per day, rebuilt on each updateMultiItem; day headers compare their
     * selected count against it.
     */
    var mDayCountMap = mutableMapOf<String, Int>()

    private val mViewModel: UserCenterViewModel by activityViewModels()

    private val listAdapter: FootPointAdapter by lazy {
        FootPointAdapter()
    }
    private val layoutId: Int = R.layout.frag_child_collect
    override val recycleView: RecyclerView
        get() = requireView().findViewById(R.id.recycle_view)

    /**
     * Cleared when a page comes back shorter than mPagerSize and reset by refreshData.
     */
    var hasMoreList = true

    /**
     * Entering or leaving edit mode first clears every selection. The toolbar slides up by its own
     * height and fades in, or slides back to zero and fades out, over 200 ms, reading its height
     * when the posted block runs. When entering, the list also scrolls to the top.
     */
    override fun beginEdit(isEdit: Boolean) {
        selectAll(false)
        mHandler.post {
            val toolbar =
                requireView().findViewById<CollectBottomFilterToolBar>(R.id.bottom_toolbar)
            toolbar.clearAnimation()
            if (isEdit) {
                toolbar.animate().apply {
                    translationY(-toolbar.height.toFloat())
                    alpha(1f);
                    duration = 200L
                    start()
                }
                requireView().findViewById<RecyclerView>(R.id.recycle_view).scrollToPosition(0)
            } else {
                toolbar.animate().apply {
                    translationY(0f)
                    alpha(0f);
                    duration = 200L
                    start()
                }
            }
        }
        // After 100 ms the rows are rebuilt, which recreates day headers unticked, and then the
        // listener is told the new mode.
        mHandler.postDelayed({
            refreshLocalData()
            beginEditHandler?.invoke(isEdit)
        }, 100)
    }


    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initialize() {
        initUI()
        initVM()
        refreshData()
        initListener()
    }

    private fun initListener() {
        mRefreshLayout?.apply {
            setOnRefreshListener {
                refreshData()
            }
            setOnLoadMoreListener {
                // The page number is advanced before the request, so a load-more asks for the page
                // after the last one requested.
                mPageNum++
                loadData()
            }
        }

        //批量删除
        requireView().findViewById<CollectBottomFilterToolBar>(R.id.bottom_toolbar)
            .onDeleteHandler = setOnDeleteHandler@{
                // Only account rows whose isCollect flag is set are collected, and a selected
                // account with a null id is dropped by mapNotNull.
                val deleteAccountList = mMainList.mapNotNull {
                    if ((it.itemType == AdapterItemType.FootPointList.ordinal) && (it.t is GameAccountBean) && (it.t as GameAccountBean).isCollect) {
                        (it.t as GameAccountBean).id
                    } else {
                        null
                    }
                }.toList()

                if (deleteAccountList.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择需取消收藏的账号")
                    return@setOnDeleteHandler
                }

                // Confirming shows the loading dialog and sends the ids; the
                // mDeleteUserFootPointLD observer dismisses it and reloads.
                AppCenterDialog(
                    requireContext(),
                    content = "确认将这 ${deleteAccountList.size} 个账号取消收藏？",
                    sureText = "确定",
                    cancelText = "我再想想",
                    onSureClick = {
                        mLoadingPopDialog.showDialog()
                        mViewModel.deleteUserFootPoint(deleteAccountList)
                    }).showDialog()
            }

        //全选
        requireView().findViewById<CollectBottomFilterToolBar>(R.id.bottom_toolbar)
            .onSelectAllHandler = {
                // Rows are rebuilt first: rebuilding makes the day headers anew, unticked.
                refreshLocalData()
                selectAll(!isSelectAll)
            }

    }

    //刷新Data
    override fun refreshData() {
        // Restarts paging at page 0 and drops the loaded accounts. mMainList keeps its old rows
        // until the response rebuilds it.
        mPageNum = 0
        hasMoreList = true
        mRefreshLayout?.setNoMoreData(false)
        mAccountList.clear()
        loadData()
    }

    private fun initUI() {
        requireView().findViewById<RecyclerView>(R.id.recycle_view)?.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // The error-style empty view retries from page zero when tapped. It stays disabled until a
        // failed response turns it on.
        val emptyView = EmptyCommonView(requireContext())
            .setUI(EmptyCommonView.Type.Error).setOnClickListener {
                refreshData()
            }
        listAdapter.apply {
            setEmptyView(emptyView)
            isUseEmpty = false
            // The only child click registered is the empty row's find_other_account button, added
            // in convert. It opens MainActivity and posts an event selecting the Home tab.
            setOnItemChildClickListener { adapter, view, position ->
                when (view?.id) {
                    R.id.find_other_account -> {
                        ActivityUtils.startActivity(MainActivity::class.java)
                        EventBus.getDefault()
                            .post(BottomTabSelectEvent(BottomNavigationView.TabBarItems.Home.index))
                    }

                }
            }
        }
    }

    private fun initVM() {
        // On success the page is appended to mAccountList and mMainList is cleared before being
        // refilled.
        mViewModel.mFootPointListLD.observe(this@UserFootPointFragmentImpl) { result ->
            val list = result?.data
            if (nullAsFalse(result?.isSuccess) && list != null) {
                listAdapter.isUseEmpty = false
                // A page shorter than mPagerSize is taken as the last page. For example, 7 items
                // with a page size of 10 marks no more data.
                if (list.size < mPagerSize) {
                    hasMoreList = false
                }
                mAccountList.addAll(list)
                mMainList.clear()
                // An empty page passes no new rows to the shared refresh handler. If mMainList is
                // still empty afterwards, it is rebuilt from mAccountList, which yields the
                // placeholder row when nothing was loaded.
                if (list.isEmpty()) {
                    mMainList.addAll(updateMultiItem())
                    handleRefreshLayoutWhenResponseSuccess(
                        listAdapter,
                        mMainList, listOf()
                    )
                    if (mMainList.isEmpty()) {
                        mMainList.addAll(updateMultiItem())
                        listAdapter.notifyDataSetChanged()
                    }
                } else {
                    handleRefreshLayoutWhenResponseSuccess(
                        listAdapter,
                        mMainList, updateMultiItem()
                    )
                }

                // With no accounts loaded, listeners are told edit mode is off. Otherwise the
                // toolbar state is recounted after 100 ms.
                if (mAccountList.isEmpty()) {
                    beginEditHandler?.invoke(false)
                } else {
                    mHandler.postDelayed(::updateToolBarState, 100)
                }
            } else {
                // On failure or a null list, accounts already loaded are kept, and the empty view
                // is enabled for when the adapter has no rows.
                handleRefreshLayoutWhenResponseError()
                listAdapter.isUseEmpty = true
            }
        }


        // Rows are rebuilt only when the recommended-accounts value actually changes, not on every
        // repeated emission.
        Transformations.distinctUntilChanged(mViewModel.mRecommendAccountsLD)
            .observe(this@UserFootPointFragmentImpl) {
                refreshLocalData()
            }


        // Any delete result, single or batch, hides the loading dialog and reloads from page zero.
        mViewModel.mDeleteUserFootPointLD.observe(this@UserFootPointFragmentImpl) {
            mLoadingPopDialog.dismiss()
            refreshData()
        }
    }

    private fun loadData() {
        // Requests one page using the date, game and state filters held by the parent class, with
        // the game id sent as a string.
        mViewModel.footPointList(
            mPageNum, mPagerSize,
            currentCollectFilterDate.id,
            currentCollectFilterGame.id.toString(),
            currentCollectFilterState.id
        )
    }

    /**
     * Rebuilding through updateMultiItem creates fresh header beans, so header ticks reset while
     * account isCollect flags survive.
     */
    private fun refreshLocalData() {
        mMainList.clear()
        mMainList.addAll(updateMultiItem())
        listAdapter.notifyDataSetChanged()
    }

    /**
     * Sets or clears isCollect on every account row, then recounts so the toolbar and headers
     * match.
     */
    private fun selectAll(isSelect: Boolean) {
        isSelectAll = isSelect
        mMainList.forEach {
            if ((it.itemType == AdapterItemType.FootPointList.ordinal) && (it.t is GameAccountBean)) {
                (it.t as GameAccountBean).isCollect = isSelect
            }
        }
        updateToolBarState()
    }

    /**
     * 全选某天的
     */
    fun selectDate(date: String, isSelect: Boolean) {

        // Marks only the accounts whose viewDay equals the header's date; accounts of other days
        // keep their state.
        mMainList.forEach {
            val gameAccountBean = it.t as? GameAccountBean
            if ((it.itemType == AdapterItemType.FootPointList.ordinal) && (gameAccountBean != null)) {
                if (gameAccountBean.viewDay == date) {
                    gameAccountBean.isCollect = isSelect
                }
            }
        }

        updateToolBarState()

    }

    /**
     * Adjacent accounts of the same day share one header. For example, days A, A, B give header A,
     * account, account, header B, account, and mDayCountMap becomes A=2, B=1.
     */
    private fun updateMultiItem(): MutableList<MultiItemEntityBean<Any>> {
        val result = mutableListOf<MultiItemEntityBean<Any>>()
        mDayCountMap.clear()
        // the accumulator is the previous item's day, a new day starts a date header
        mAccountList.runningFold("") { lastDate, item ->
            val date = item.viewDay ?: ""
            // A header is added only when the day differs from the previous item's day, so one day
            // split by another day gets two headers.
            if (lastDate != date) {
                result.add(
                    MultiItemEntityBean(
                        AdapterItemType.FootPointDate.ordinal,
                        FootPointDateBean(date, false)
                    )
                )
            }
            result.add(MultiItemEntityBean(AdapterItemType.FootPointList.ordinal, item))
            if (mDayCountMap[date] != null) {
                mDayCountMap[date] = mDayCountMap[date]!! + 1
            } else {
                mDayCountMap[date] = 1
            }
            date
        }

        // An empty account list becomes a single placeholder row, so the list is never empty after
        // a rebuild.
        if (result.isEmpty()) {
            result.add(MultiItemEntityBean(AdapterItemType.FootPointEmptyView.ordinal, null))
        }
        return result

    }

    /**
     * 实时更新ToolBar状态
     */
    @SuppressLint("SetTextI18n")
    private fun updateToolBarState() {
        // Selected accounts counted per day, compared with mDayCountMap below to decide each
        // header's tick.
        val selectedDayCountMap = mutableMapOf<String, Int>()
        val selectAccountList = mMainList.mapNotNull {
            if (it.itemType == AdapterItemType.FootPointList.ordinal && (it.t as? GameAccountBean)?.isCollect == true) {
                val viewDay = (it.t as? GameAccountBean)?.viewDay ?: ""
                if (selectedDayCountMap[viewDay] != null) {
                    selectedDayCountMap[viewDay] = selectedDayCountMap[viewDay]!! + 1
                } else {
                    selectedDayCountMap[viewDay] = 1
                }
                (it.t as? GameAccountBean)?.id
            } else {
                null
            }
        }

        // Select-all holds only when the selected rows number as many as all loaded accounts. With
        // nothing loaded, both counts are zero and it holds.
        isSelectAll = selectAccountList.size == mAccountList.size
        if (isSelectAll) {
            requireView().findViewById<CollectBottomFilterToolBar>(R.id.bottom_toolbar)
                .updateSelectAll(true)
        } else {
            requireView().findViewById<CollectBottomFilterToolBar>(R.id.bottom_toolbar)
                .updateSelectAll(false)
        }

        requireView().findViewById<CollectBottomFilterToolBar>(R.id.bottom_toolbar)
            .updateDeleteCount(selectAccountList.size)


        mMainList.forEach {
            val bean = it.t as? FootPointDateBean
            if ((it.itemType == AdapterItemType.FootPointDate.ordinal) && bean != null) {
                // A day header is ticked only when every account of that day is selected. A day
                // with no selection has no selectedDayCountMap entry, so null never equals its count.
                bean.isSelect = selectedDayCountMap[bean.date] == mDayCountMap[bean.date]
            }
        }

        listAdapter.notifyDataSetChanged()

    }


    /**
     * Binds the three row kinds, building the date and account view holders itself so convert can
     * cast to them.
     */
    inner class FootPointAdapter :
        BaseMultiItemQuickAdapter<MultiItemEntityBean<Any>, BaseViewHolder>(mMainList) {

        init {
            addItemType(
                AdapterItemType.FootPointDate.ordinal,
                R.layout.item_user_footpoint_date
            )
            addItemType(
                AdapterItemType.FootPointList.ordinal,
                R.layout.item_collect_adapter
            )
            addItemType(
                AdapterItemType.FootPointEmptyView.ordinal,
                R.layout.item_user_footpoint_empty
            )
        }

        override fun convert(helper: BaseViewHolder, item: MultiItemEntityBean<Any>) {
            if (item == null) return
            // itemType must match one of the enum ordinals, because first throws when no entry
            // matches.
            when (AdapterItemType.values().first { it.ordinal == item.itemType }) {
                AdapterItemType.FootPointDate -> {
                    val data = item.t as? FootPointDateBean ?: return
                    (helper as? FootPointDateViewHolder)?.apply {
                        configUI(data)
                        isEditable = this@UserFootPointFragmentImpl.isBeginEdit
                        // The header handler selects or clears its whole day using the bean's
                        // isSelect as read when the handler runs.
                        onSelectHandler = {
                            selectDate(data.date, data.isSelect)
                        }

                    }
                }
                AdapterItemType.FootPointList -> {
                    val data = item.t as? GameAccountBean ?: return
                    (helper as? CollectItemViewHolder)?.apply {
                        helper.setGone(R.id.right, false)
                        // The account is flagged as a footprint before configUI binds it.
                        data.isFootPrint = true
                        configUI(data)
                        // Toggling one account only recounts, which updates the toolbar and that
                        // day's header tick.
                        onSelectHandler = {
                            updateToolBarState()
                        }
                        onDeleteHandler = setOnDeleteHandler@{
                            val gameAccountBean = item.t as? GameAccountBean ?: return@setOnDeleteHandler
                            // Deletes just this account, passing an empty id when the bean has
                            // none.
                            deleteFootPrint(gameAccountBean.id ?: "")
                        }
                        onRemarkHandler = setOnRemarkHandler@{
                            val gameAccountBean = item.t as? GameAccountBean ?: return@setOnRemarkHandler
                            // The list reloads in onResume after returning from the remark screen.
                            isRequestRefresh = true
                            AccountRemarkActivity.jump(requireContext(), gameAccountBean.id?: "", gameAccountBean.remarkTitle)
                        }
                        isEditable = this@UserFootPointFragmentImpl.isBeginEdit
                    }
                }
                AdapterItemType.FootPointEmptyView -> {
                    helper.addOnClickListener(R.id.find_other_account)
                }
            }
        }

        /**
         * Date and account rows get their dedicated holders. The empty placeholder and any other
         * type use the base adapter's holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return when {
                viewType == AdapterItemType.FootPointDate.ordinal -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.item_user_footpoint_date,
                            parent,
                            false
                        )
                    FootPointDateViewHolder(view)
                }
                viewType == AdapterItemType.FootPointList.ordinal -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_collect_adapter, parent, false)
                    CollectItemViewHolder(view)
                }
                else -> {
                    super.onCreateViewHolder(parent, viewType)
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before reloading, so each remark visit causes exactly one refresh.
        if (isRequestRefresh) {
            isRequestRefresh = false
            refreshData()
        }
    }

    /**
     * Shows the loading dialog and requests deletion of the single id; the result observer reloads
     * the list.
     */
    fun deleteFootPrint(id: String) {
        mLoadingPopDialog.showDialog()
        mViewModel.deleteUserFootPoint(listOf(id))
    }


}
