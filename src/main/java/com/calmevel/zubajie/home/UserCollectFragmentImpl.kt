/*
 * Shows the user's collected accounts and lets them cancel collects in edit mode. Data arrives
 * through UserCenterViewModel.accountCollectList: each page is added to mAccountList, then
 * updateMultiItem rebuilds mMainList, the adapter's rows, from every account loaded so far.
 * Selection lives on each account's isCollect flag. selectAll and the row handlers change it, and
 * updateToolBarState counts it for the bottom toolbar. Any emission of
 * AppBus.collectChangeLiveData, or a return from the remark page, reloads from page 0.
 */
package com.calmevel.zubajie.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.common.dialog.AppCenterDialog
import com.calmevel.router.RouterManage
import com.calmevel.zubajie.AppBus
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.cbean.BottomTabSelectEvent
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.calmevel.zubajie.home.viewHolder.CollectItemViewHolder
import com.calmevel.zubajie.home.widget.CollectBottomFilterToolBar
import com.calmevel.zubajie.main.view.BottomNavigationView
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
import org.greenrobot.eventbus.EventBus

/**
 * The collected accounts, paged by the filters of CollectFragment. Accounts taken off the shelf
 * (rentStatus -1) come last, folded under a header row; edit mode selects rows (isCollect) to
 * cancel their collect after a confirm. A tap on an account opens its detail.
 */
class UserCollectFragmentImpl : CollectChildFragmentSealed() {

    /**
     * The ordinals are the adapter's view types: 0 for an account row, 1 for the empty
     * placeholder.
     */
    enum class AdapterItemType {
        CollectList,
        CollectEmptyView,
    }

    override var beginEditHandler: ((isEdit: Boolean) -> Unit)? = null

    /**
     * Set before the remark page opens, so onResume reloads once when the user comes back.
     */
    var isRequestRefresh = false
    var isSelectAll = false

    /** Whether the accounts off the shelf are unfolded. */
    var isExpandInvalid = false
    /**
     * Holds every account loaded across pages, in server order; the rows are derived from it.
     */
    val mAccountList = arrayListOf<GameAccountBean>()
    /**
     * The adapter holds this exact list, so it is cleared and refilled in place, never replaced.
     */
    val mMainList = mutableListOf<MultiItemEntityBean<Any>>()

    private val mViewModel: UserCenterViewModel by activityViewModels()

    private val listAdapter by lazy { CollectAdapter() }

    /**
     * Looked up through requireView on each access, so it may only be read while the view exists.
     */
    override val recycleView: RecyclerView
        get() = requireView().findViewById(R.id.recycle_view)

    private val toolbar: CollectBottomFilterToolBar
        get() = requireView().findViewById(R.id.bottom_toolbar)

    override fun getLayoutId() = R.layout.frag_child_collect

    override fun initialize() {
        recycleView.adapter = listAdapter
        recycleView.layoutManager = LinearLayoutManager(context)
        listAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id == R.id.find_other_account) {
                RouterManage.executeRouter(requireContext(), "zubajie://main")
                EventBus.getDefault().post(BottomTabSelectEvent(BottomNavigationView.TabBarItems.Home.index))
            }
        }
        mRefreshLayout?.apply {
            setOnRefreshListener { refreshData() }
            setOnLoadMoreListener {
                mPageNum++
                loadData()
            }
        }
        toolbar.onSelectAllHandler = { selectAll(!isSelectAll) }
        toolbar.onDeleteHandler = onDelete@{
            // Accounts with isCollect true are the selected ones. Null ids are dropped, so the
            // count in the dialog counts only accounts that have an id.
            val ids = mAccountList.filter { it.isCollect }.mapNotNull { it.id }
            if (ids.isEmpty()) {
                ToastUtils.showShort("请选择需取消收藏的账号")
                return@onDelete
            }
            AppCenterDialog(
                requireContext(),
                content = "确认将这 ${ids.size} 个账号取消收藏？",
                sureText = "确定",
                cancelText = "我再想想",
                onSureClick = { deleteCollect(ids) }
            ).showDialog()
        }

        mViewModel.accountCollectList.observe(viewLifecycleOwner) { list ->
            if (list == null) {
                handleRefreshLayoutWhenResponseError()
                return@observe
            }
            // Page 0 replaces earlier pages; later pages append.
            if (mPageNum == 0) mAccountList.clear()
            mAccountList.addAll(list)
            // the rows are rebuilt from every page loaded
            mMainList.clear()
            handleRefreshLayoutWhenResponseSuccess(listAdapter, mMainList, updateMultiItem())
            // A page shorter than mPagerSize is the last one. For example, 7 rows with a page size
            // of 20 stops load-more.
            if (list.size < mPagerSize) mRefreshLayout?.finishLoadMoreWithNoMoreData()
            // An empty result leaves edit mode through the handler; otherwise the toolbar count is
            // refreshed against the new list.
            if (mAccountList.isEmpty()) {
                beginEditHandler?.invoke(false)
            } else {
                updateToolBarState()
            }
        }
        mViewModel.mDeleteUserCollectLD.observe(viewLifecycleOwner) {
            // This observer only closes the loading dialog; nothing in it reloads the list.
            mLoadingPopDialog.dismiss()
        }
        // a collect changed here or on an account's detail: the list is loaded again (the first
        // load too, when nothing changed yet)
        AppBus.collectChangeLiveData.observe(viewLifecycleOwner) {
            refreshData()
        }
        // If the bus has never emitted, the observer above receives nothing at start, so the first
        // load happens here. Once the bus holds a value, observe redelivers it, and that delivery
        // triggers the load instead.
        if (AppBus.collectChangeLiveData.value == null) refreshData()
    }

    override fun beginEdit(isEdit: Boolean) {
        // Entering or leaving edit mode clears every selection first. When editing, the toolbar
        // slides up by its own height and fades in over 200 ms; otherwise it slides back down and
        // fades out.
        selectAll(false)
        toolbar.animate().translationY(if (isEdit) -toolbar.height.toFloat() else 0f)
            .alpha(if (isEdit) 1f else 0f).setDuration(200L).start()
        // The rows are rebuilt so each holder rebinds with the new isBeginEdit value.
        refreshLocalData()
        beginEditHandler?.invoke(isEdit)
    }

    override fun refreshData() {
        // Resetting to page 0 and clearing the no-more flag lets a list that had already ended
        // page again.
        mPageNum = 0
        mRefreshLayout?.setNoMoreData(false)
        loadData()
    }

    private fun loadData() {
        mViewModel.accountCollectList(
            mPageNum, mPagerSize,
            currentCollectFilterGame.id.toString(),
            currentCollectFilterState.id,
            currentCollectFilterDate.id
        )
    }

    private fun deleteCollect(ids: List<String>) {
        mLoadingPopDialog.showDialog()
        mViewModel.deleteUserCollect(ids)
    }

    private fun refreshLocalData() {
        mMainList.clear()
        mMainList.addAll(updateMultiItem())
        listAdapter.notifyDataSetChanged()
    }

    private fun selectAll(isSelect: Boolean) {
        isSelectAll = isSelect
        // Selection is stored on the accounts, so it survives the row rebuilds in updateMultiItem.
        mAccountList.forEach { it.isCollect = isSelect }
        updateToolBarState()
    }

    private fun updateToolBarState() {
        val count = mAccountList.count { it.isCollect }
        // Compares against all loaded accounts. With an empty list, count and size are both 0, so
        // select-all reads true.
        isSelectAll = count == mAccountList.size
        toolbar.updateSelectAll(isSelectAll)
        toolbar.updateDeleteCount(count)
        listAdapter.notifyDataSetChanged()
    }

    /** Accounts on the shelf first, then those off it: the first of them carries the fold header. */
    private fun updateMultiItem(): MutableList<MultiItemEntityBean<Any>> {
        // rentStatus -1 marks an account as off the shelf; a null rentStatus counts as on the
        // shelf.
        val (valid, invalid) = mAccountList.partition { it.rentStatus != -1 }
        // Only the first off-shelf account becomes the fold header, but every one of them takes
        // the current fold state. For example, three off-shelf accounts while folded give one
        // header, and all three get rootViewVisible false.
        invalid.forEachIndexed { index, item ->
            item.isCollapseHeader = index == 0
            item.isExpand = isExpandInvalid
            item.rootViewVisible = isExpandInvalid
        }
        val result = (valid + invalid).map { MultiItemEntityBean<Any>(AdapterItemType.CollectList.ordinal, it) }.toMutableList()
        // With no accounts at all, a single placeholder row with null data stands in, and convert
        // draws it as the empty view.
        if (result.isEmpty()) {
            result.add(MultiItemEntityBean(AdapterItemType.CollectEmptyView.ordinal, null))
        }
        return result
    }

    inner class CollectAdapter :
        BaseMultiItemQuickAdapter<MultiItemEntityBean<Any>, BaseViewHolder>(mMainList) {

        init {
            addItemType(AdapterItemType.CollectList.ordinal, R.layout.item_collect_adapter)
            addItemType(AdapterItemType.CollectEmptyView.ordinal, R.layout.item_user_footpoint_empty)
        }

        override fun convert(helper: BaseViewHolder, item: MultiItemEntityBean<Any>) {
            // Rows without a GameAccountBean are the empty placeholder.
            val data = item.t as? GameAccountBean
            if (data == null) {
                helper.setText(R.id.tv_empty, "暂无收藏的账号")
                helper.addOnClickListener(R.id.find_other_account)
                return
            }
            (helper as? CollectItemViewHolder)?.apply {
                configUI(data)
                onSelectHandler = { updateToolBarState() }
                // The single-row delete skips the confirm dialog and sends the id at once; a null
                // id is sent as an empty string.
                onDeleteHandler = { deleteCollect(listOf(data.id ?: "")) }
                onRemarkHandler = {
                    isRequestRefresh = true
                    AccountRemarkActivity.jump(requireContext(), data.id ?: "", data.remarkTitle)
                }
                // Toggling the fold only rebuilds the rows locally; no request is made.
                onHeaderFoldHandler = {
                    isExpandInvalid = !isExpandInvalid
                    refreshLocalData()
                }
                // Each bind copies the fragment's edit state, which is why beginEdit rebuilds the
                // rows.
                isEditable = this@UserCollectFragmentImpl.isBeginEdit
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return if (viewType == AdapterItemType.CollectList.ordinal) {
                // Account rows need the custom holder so convert can cast to it; the empty view
                // uses the adapter's default holder for its registered layout.
                CollectItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_collect_adapter, parent, false))
            } else {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so later resumes do not reload again.
        if (isRequestRefresh) {
            isRequestRefresh = false
            refreshData()
        }
    }
}
