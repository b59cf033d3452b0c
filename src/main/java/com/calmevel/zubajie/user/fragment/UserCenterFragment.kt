/*
 * Shows the user's personal center as a two-column grid: a profile header, an optional banner,
 * order and other shortcut rows, then recommended account cards two per row. Every reload (on
 * start, resume, unhide, login, logout and order change) calls getUserBase on the activity-scoped
 * view model. The userBaseLiveData observer then rebuilds listData and may request
 * recommendations, and a second observer appends the title and card rows. listData is the list the
 * inner adapter binds, so each change is followed by notifyDataSetChanged. Child clicks return to
 * the listener in initRv, which puts most actions behind isNeedLogin before opening screens or
 * posting EventBus events.
 */
package com.calmevel.zubajie.user.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.common.utils.SystemConfigUtils
import com.calmevel.zubajie.H5Address
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseFragment
import com.calmevel.zubajie.base.WebViewActivity
import com.calmevel.zubajie.common.ItemType
import com.calmevel.zubajie.common.cbean.BottomTabSelectEvent
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.ooimi.expand.removeAllItemDecoration
import com.ooimi.expand.safeGet
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.calmevel.zubajie.home.widget.AccountInfoView
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginSuccessBus
import com.calmevel.zubajie.main.view.BottomNavigationView
import com.calmevel.zubajie.order.bean.OrderListChangeEvent
import com.calmevel.zubajie.router.RouteTo
import com.calmevel.zubajie.trace.TraceHelper
import com.calmevel.zubajie.trace.TraceManager
import com.calmevel.zubajie.user.activity.EditUserIconActivity
import com.calmevel.zubajie.user.activity.SettingActivity
import com.calmevel.zubajie.user.activity.UserCouponActivity
import com.calmevel.zubajie.user.activity.UserOrderActivity
import com.calmevel.zubajie.user.adapter.SettingItemAdapter
import com.calmevel.zubajie.user.bean.SettingData
import com.calmevel.zubajie.user.bean.UserHomeDetailBean
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
import com.calmevel.zubajie.user.widget.MineBannerView
import com.calmevel.zubajie.user.widget.MineVipView
import com.calmevel.zubajie.wallet.RechargeActivity
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import f.i.l.f.c.LogoutEvent
import com.calmevel.common.utils.ClipboardHelper
import f.i.l.f.e.f0.ResUtils
import f.i.l.f.e.f0.SpanBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Owns the grid and its rows; its EventBus subscribers receive events only between initialize and
 * onDestroy.
 */
class UserCenterFragment : BaseFragment() {

    /**
     * Assigned in initRv from TraceManager and used after recommended rows change, so it stays
     * null until initRv has run.
     */
    private var mTraceHelper: TraceHelper? = null

    /**
     * activityViewModels scopes the view model to the host activity, so other fragments of that
     * activity share its LiveData.
     */
    private val userCenterViewModel: UserCenterViewModel by activityViewModels()
    /**
     * The adapter is constructed with this exact list, so rows are changed in place; assigning a
     * new list to this var would leave the adapter holding the old one. Each row's spanSize is 2
     * (full width) or 1 (half of the two-span grid).
     */
    private var listData: MutableList<MultiItemEntityBean<Any>> = mutableListOf()

    /**
     * Built on first use in initRv. The span lookup reads spanSize straight from listData, so a
     * recommended card (span 1) takes one column and every other row (span 2) takes the whole
     * width.
     */
    private val userAdapter by lazy { UserCenterAdapter().apply {
        setGridSpanSizeLookup { _, _, position ->
            return@setGridSpanSizeLookup listData[position].spanSize
        }
    } }

    private var mAutoFlash = true

    /**
     * A click on the arrow jumps straight to the first row and slides the arrow away at once,
     * instead of waiting for the idle-state check in initRv.
     */
    private fun initListener() {
        requireView().findViewById<AppCompatImageView>(R.id.img_to_top)
            .setOnClickListener {
                requireView().findViewById<RecyclerView>(R.id.recycle_view).scrollToPosition(0)
                showGoTop(false)
            }
    }

    private fun initRv() {
        // The pull gesture is switched off. The listener below runs only if a refresh is started
        // some other way, and the user base observer calls finishRefresh to end it.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            refreshData()
        }

        // A placeholder header with null data lets the header appear before the first response;
        // convert draws it as the guest header because its item is not a UserHomeDetailBean.
        listData.add(MultiItemEntityBean(ItemType.我的顶部信息.ordinal, 2,null))

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycle_view)

        // Two spans: span-1 cards sit side by side, and span-2 rows fill the whole row.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)

        recyclerView.adapter = userAdapter

        // Only child views registered with addOnClickListener in convert reach this listener.
        // convert registers them only when the row holds a UserHomeDetailBean, so rows bound with
        // null data produce no child clicks.
        userAdapter.setOnItemChildClickListener { _, view, position ->
            when (listData[position].itemType) {
                ItemType.我的订单快捷入口.ordinal -> {
                    // When isNeedLogin returns true it has already opened the login screen, so
                    // returning here just drops the tap.
                    if (isNeedLogin()) return@setOnItemChildClickListener
                    when (view.id) {
                        R.id.rl_rent -> {
                            showUserOrder(UserOrderActivity.OrderType.Renting)
                        }
                        R.id.rl_punish -> {
                            showUserOrder(UserOrderActivity.OrderType.Punish)
                        }
                        R.id.rl_over -> {
                            showUserOrder(UserOrderActivity.OrderType.End)
                        }
                        R.id.rl_all -> {
                            showUserOrder(UserOrderActivity.OrderType.All)
                        }
                    }

                }
                ItemType.我的顶部信息.ordinal -> {
                    when (view.id) {
                        R.id.img_copy -> { //点击复制
                            // Copying needs no login; the id comes from the latest user base and
                            // can be null before the first load finishes.
                            val value = userCenterViewModel.userBaseLiveData.value
                            ClipboardHelper().copyText(value?.userId)
                            ToastUtils.showShort("内容复制成功")
                        }
                        R.id.rl_coupon -> {
                            if (isNeedLogin()) return@setOnItemChildClickListener
                            requireContext().let { UserCouponActivity.startActivity(it) }
                        }
                        R.id.rl_VIP -> {
                            if (isNeedLogin()) return@setOnItemChildClickListener
                            requireContext().let { RechargeActivity.startActivity(it, "") }
                        }
                        R.id.rl_collect_num -> {
                            if (isNeedLogin()) return@setOnItemChildClickListener
                            // Posts the collect tab's index on EventBus instead of starting a
                            // screen.
                            EventBus.getDefault()
                                .post(BottomTabSelectEvent(BottomNavigationView.TabBarItems.Collect.index))
                        }
                        // The avatar, name and id all open the same icon editor.
                        R.id.img_avatar, R.id.tv_user_name, R.id.tv_user_id -> {
                            if (isNeedLogin()) return@setOnItemChildClickListener
                            ActivityUtils.startActivity(EditUserIconActivity::class.java)
                        }
                    }
                }
            }
        }

        // Spacing for span-1 cards works like this: each card gets 8dp on top; the left column
        // gets 8dp outside and 4dp inside, and the right column 4dp inside and 8dp outside. The
        // gap between two cards is therefore 4 + 4 = 8dp, which matches the outer edges.
        // Full-width rows get no offset.
        val spaceV = SizeUtils.dp2px(8f)
        val spaceH = SizeUtils.dp2px(4f)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // 单列的条目按所在列留出左右间距
                val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
                if (params.spanSize == 1) {
                    outRect.top = spaceV
                    // spanIndex 0 is the left column.
                    if (params.spanIndex == 0) {
                        outRect.left = spaceV
                        outRect.right = spaceH
                    } else {
                        outRect.left = spaceH
                        outRect.right = spaceV
                    }
                }
            }
        })

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The offset is checked only when scrolling settles, not on every scroll frame.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val offset = requireView().findViewById<RecyclerView>(R.id.recycle_view)
                            .computeVerticalScrollOffset()
                        // The threshold is 600dp converted to pixels, the same unit
                        // computeVerticalScrollOffset uses. At density 3 it is 1800px, so an
                        // offset of 2000px shows the arrow and one of 1500px hides it.
                        val currentScrollHeight = SizeUtils.dp2px(600f)
                        if (offset > currentScrollHeight) {
                            showGoTop(true)
                        } else {
                            showGoTop(false)
                        }
                    }
                }
            }
        })

        // The helper asks for the bean at an adapter position. Only recommended account rows map
        // to their GameAccountBean; every other row type maps to null.
        mTraceHelper = TraceManager.addRecycleViewListener(recyclerView) { position ->
            listData.safeGet(position)?.let {
                when (it.itemType) {
                    ItemType.我的猜你喜欢账号.ordinal -> {
                        return@addRecycleViewListener it.t as GameAccountBean

                    }
                    else -> null
                }
            }
        }
    }

    private fun showUserOrder(orderType: UserOrderActivity.OrderType) {
        // requireContext throws if the fragment is not attached, so this runs only from clicks on
        // a live view.
        requireContext().let {
            UserOrderActivity.startActivity(it, orderType)
        }
    }

    /**
     * Both observers use the fragment itself as lifecycle owner, so they stay attached until the
     * fragment is destroyed, not just its view.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initVm() {
        userCenterViewModel.userBaseLiveData.observe(this) {
            // The list is rebuilt from scratch on every user base update: header, banner (only
            // when banners exist), order shortcuts, then other shortcuts, all full-width with span
            // 2. Recommendations are then requested and added by the observer below.
            listData.clear()

            // it may be null, and convert then draws the guest header.
            listData.add(MultiItemEntityBean(ItemType.我的顶部信息.ordinal, 2,  it))

            // A null banner list counts as 0: one or more banners add the row, and zero or null
            // skip it.
            if((it?.userBannerVoList?.size ?: 0) > 0) {
                listData.add(MultiItemEntityBean(ItemType.我的轮播.ordinal, 2,  it))
            }
            listData.add(MultiItemEntityBean(ItemType.我的订单快捷入口.ordinal, 2,  it))
            listData.add(MultiItemEntityBean(ItemType.我的其他快捷入口.ordinal, 2,  it))

            // At most one recommendation request is made: the V2 list when the user base flags a
            // refresh, otherwise the older list, and that one only for logged-in users. With
            // neither request, no guess rows appear until a later result arrives, because clear()
            // above already dropped them.
            if (it != null && it.isRefreshRecommendList) {
                userCenterViewModel.getRecommendAccountsV2("", "HR")
            } else if (UserManager.isLogin()) {
                userCenterViewModel.getOldRecommendAccount()
            }
            // The rows were rebuilt in place, so the whole adapter is rebound.
            userAdapter.notifyDataSetChanged()
            mRefreshLayout?.finishRefresh()
        }

        // Recommended rows replace any guess rows already in listData and follow the fixed rows,
        // so two overlapping loads show one set. Title first (only for a non-empty result), then
        // one span-1 row per account.
        userCenterViewModel.mRecommendAccountsLDV2.observe(this) {
            // A null result or null data leaves the list untouched. An empty list still removes
            // the old guess rows and adds no title.
            it?.run {
                this.data?.let { beans ->
                    listData.removeAll { row -> row.itemType == ItemType.我的猜你喜欢标题.ordinal || row.itemType == ItemType.我的猜你喜欢账号.ordinal }

                    if(beans.isNotEmpty()) {
                        // The title row carries the current user base because convert draws the
                        // title only when its item is a UserHomeDetailBean. A null user base gives
                        // an empty title row.
                        listData.add(MultiItemEntityBean(ItemType.我的猜你喜欢标题.ordinal, 2, userCenterViewModel.userBaseLiveData.value))
                    }

                    beans.forEach { bean ->
                        listData.add(MultiItemEntityBean(ItemType.我的猜你喜欢账号.ordinal, 1, bean))
                    }
                    userAdapter.notifyDataSetChanged()
                    // Runs after notifyDataSetChanged. The cast holds because initRv set a
                    // GridLayoutManager on this view.
                    mTraceHelper?.dealScrollEventDelayed(
                        requireView().findViewById<RecyclerView>(R.id.recycle_view).layoutManager as GridLayoutManager)
                }
            }
        }
    }

    /**
     * This check has a side effect. When logged out it starts the login route and returns true, so
     * callers return before acting. When logged in it returns false and does nothing else.
     */
    private fun isNeedLogin(): Boolean {
        if (!UserManager.isLogin()) {
            RouteTo.goLogin()
        }
        return !UserManager.isLogin()
    }

    /**
     * This is the single entry for reloading. The result arrives through userBaseLiveData, whose
     * observer rebuilds the list and ends any refresh. It is called on start, resume, unhide,
     * refresh, login, logout and order changes.
     */
    private fun refreshData() {
        userCenterViewModel.getUserBase()
    }

    //展示向上的箭头 动画
    private fun showGoTop(isShow: Boolean) {
        requireView().findViewById<AppCompatImageView>(R.id.img_to_top).clearAnimation()
        val viewPropertyAnimator = requireView().findViewById<AppCompatImageView>(R.id.img_to_top)
            .animate()
        val decelerateInterpolator = DecelerateInterpolator()
        viewPropertyAnimator.duration = 300
        // Shown means no horizontal offset. Hidden slides the arrow 100dp to the right; either
        // move takes 300ms and decelerates.
        if (isShow) {
            viewPropertyAnimator.translationX(0f)
        } else {
            viewPropertyAnimator.translationX(SizeUtils.dp2px(100f).toFloat())
        }
        viewPropertyAnimator.interpolator = decelerateInterpolator
        viewPropertyAnimator.start()
    }

    companion object {
        @JvmStatic
        fun newInstance(): UserCenterFragment {
            return UserCenterFragment()
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_user_center

    /**
     * Order matters. initRv adds the placeholder header and creates the adapter and the trace
     * helper that the observers use. initVm attaches the observers before refreshData asks for
     * data. Registration here pairs with the unregister in onDestroy.
     */
    override fun initialize() {
        initRv()
        initListener()
        initVm()
        refreshData()
        EventBus.getDefault().register(this)
    }

    /**
     * 创建订单后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateOrder(event: OrderListChangeEvent) {
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in initialize; once this runs, no EventBus event reaches the
        // subscribers.
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fragments switched with hide and show do not get onResume, so becoming visible again
        // triggers the reload here.
        if (!hidden) refreshData()
    }

    /**
     * 登录时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(loginSuccessBus: LoginSuccessBus) {
        refreshData()
    }

    /**
     * 登出时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogout(logoutEvent: LogoutEvent) {
        refreshData()
    }

    override fun onPause() {
        super.onPause()
        mAutoFlash = false
    }

    override fun onResume() {
        super.onResume()
        mAutoFlash = true
        // Reloads on every return to the foreground, so changes made on other screens show up
        // here.
        refreshData()
    }

    /**
     * The adapter is inner so its binding code can reach listData, the view model and isNeedLogin.
     * It is constructed with listData and reads the fragment's list directly.
     */
    inner class UserCenterAdapter : BaseMultiItemQuickAdapter<MultiItemEntityBean<Any>, BaseViewHolder>(listData) {
        /**
         * Each ItemType ordinal maps to one layout, matching the row types built in initRv and
         * initVm.
         */
        init {
            addItemType(ItemType.我的顶部信息.ordinal, R.layout.header_user_center)
            addItemType(ItemType.我的轮播.ordinal, R.layout.header_user_center_banner)
            addItemType(ItemType.我的订单快捷入口.ordinal, R.layout.item_order_shortcut)
            addItemType(ItemType.我的其他快捷入口.ordinal, R.layout.item_other_shortcut)
            addItemType(ItemType.我的猜你喜欢标题.ordinal, R.layout.item_user_center_guess_title_item)
            addItemType(ItemType.我的猜你喜欢账号.ordinal, R.layout.item_user_center_guess_account_item)
        }

        override fun convert(helper: BaseViewHolder, item: MultiItemEntityBean<Any>) {
            when (item.itemType) {
                ItemType.我的顶部信息.ordinal -> {
                    val homeDetailBean = item.t as? UserHomeDetailBean
                    val data = homeDetailBean?.let {
                        // With a bean present, a user with no identity still gets the guest
                        // header, and everyone else gets the profile fields. The child clicks are
                        // registered in both cases.
                        if (UserManager.isNoIdentity()) showNoIdentityHeader(helper) else showLoginUserHeader(helper, it)
                        helper
                            .addOnClickListener(R.id.img_avatar)
                            .addOnClickListener(R.id.tv_user_name)
                            .addOnClickListener(R.id.tv_user_id)
                            .addOnClickListener(R.id.img_copy)
                            .addOnClickListener(R.id.rl_coupon)
                            .addOnClickListener(R.id.rl_VIP)
                            .addOnClickListener(R.id.rl_collect_num)
                    }
                    // data is the helper returned by the chain, so null here means the item held
                    // no UserHomeDetailBean.
                    if (data == null) {
                        showNoIdentityHeader(helper)
                    }
                }
                ItemType.我的轮播.ordinal -> {
                    val homeDetailBean = item.t as? UserHomeDetailBean
                    homeDetailBean?.let {
                        val mineBannerView = helper.getView<MineBannerView>(R.id.bannerView)
                        mineBannerView.setData(it.userBannerVoList)
                    }
                }
                ItemType.我的订单快捷入口.ordinal -> { //我的快捷入口
                    val data = (item.t as? UserHomeDetailBean)
                    data?.let {
                        helper.addOnClickListener(R.id.rl_rent)
                        helper.addOnClickListener(R.id.rl_punish)
                        helper.addOnClickListener(R.id.rl_over)
                        helper.addOnClickListener(R.id.rl_all)
                        // The badge shows only for a positive count. For example, 3 shows "3",
                        // while 0 or null hides it.
                        if ((it.goingRentOrderNum ?: 0) > 0) {
                            helper.setVisible(R.id.tv_rent_num, true)
                            helper.setText(R.id.tv_rent_num,it.goingRentOrderNum.toString())
                        } else {
                            helper.setVisible(R.id.tv_rent_num, false)
                        }
                    }
                }
                ItemType.我的其他快捷入口.ordinal -> {//我的其他快捷入口
                    // The nested list is set up again on every bind, with a fresh layout manager
                    // and an adapter over getSettingStaticData.
                    val recyclerView = helper.getView<RecyclerView>(R.id.rv_account)
                    recyclerView.layoutManager = LinearLayoutManager(context)

                    val settingItemAdapter = SettingItemAdapter(userCenterViewModel.getSettingStaticData())
                    settingItemAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
                        if (isNeedLogin()) return@setOnItemClickListener
                        (baseQuickAdapter.data[position] as? SettingData)?.let { settingData ->
                            when(settingData.id){
                                ItemType.我的账号出租.ordinal ->{
                                    RouteTo.baseAppWeb(H5Address.GAME_MERCHANT)
                                }
                                ItemType.我的帮助中心.ordinal -> {
                                    WebViewActivity.open(requireContext(), H5Address.HELP_CENTER)
                                }
                                ItemType.我的设置.ordinal -> { // 跳转设置页面
                                    context?.startActivity(Intent(context, SettingActivity::class.java))
                                }
                            }
                        }
                    }
                    recyclerView.adapter = settingItemAdapter
                    // Old decorations are removed first so repeated binds do not stack spacing.
                    // The spacer then puts 16dp before the first entry, between entries, after the
                    // last entry and on both sides.
                    recyclerView.removeAllItemDecoration()
                    DividerDecoration.builder(recyclerView.context)
                        .asSpace()
                        .size(SizeUtils.dp2px(16f))
                        .showSideDividers()
                        .showLastDivider()
                        .showFirstDivider()
                        .build()
                        .addTo(recyclerView)
                }
                ItemType.我的猜你喜欢标题.ordinal -> {
                    val data = item.t as? UserHomeDetailBean
                    data?.let {
                        val view = helper.getView<ImageView>(R.id.iv_guess_title)
                        // The header image comes from the system config when both the config and
                        // its URL exist; otherwise the local default icon is used.
                        SystemConfigUtils.getSysConfigBean()?.userAccountHeaderUrl?.let { iconUrl ->
                            GlideManager.loadImage(iconUrl, view)
                        }?:let {
                            view.setImageResource(R.mipmap.home_no_result_icon)
                        }
                    }
                }
                ItemType.我的猜你喜欢账号.ordinal -> {
                    val mRecommendData  = item.t as? GameAccountBean
                    mRecommendData?.let {
                        val ip = helper.getView<AccountInfoView>(R.id.aiv_account)
                        // The position is computed when the view asks for it, not at bind time,
                        // and header views are subtracted, so it is the row's index in listData.
                        ip.setData(it, 1) { helper.adapterPosition - headerLayoutCount }
                    }
                }
            }
        }

        private fun showLoginUserHeader(helper: BaseViewHolder, it: UserHomeDetailBean) {
            // The copy icon is shown here and removed in the guest header. Null coupon and collect
            // counts show as 0.
            helper.setText(R.id.tv_user_name, it.nickName)
                .setText(R.id.tv_user_id, "用户ID: ${it.userId}")
                .setGone(
                    R.id.img_copy,
                    true
                )
                .setText(
                    R.id.tv_VIP, "¥${it.balance}"
                )
                .setText(
                    R.id.tv_coupon_num,
                    (it.couponCount ?: 0).toString()
                )
                .setText(R.id.tv_collect_num, (it.collectNum ?: 0).toString())

            val userIcon = it.userIcon ?: ""
            GlideManager.loadImage(userIcon, helper.getView(R.id.img_avatar))

            // The membership badge is filled from memberBaseVo; the guest header calls setNoLogin
            // on the same view instead.
            helper.getView<MineVipView>(R.id.vip_avatar_view)
                .setData(it.memberBaseVo)
        }

        /**
         * Overwrites every field that showLoginUserHeader sets, so a header bound earlier with
         * user data keeps nothing of it after logout.
         */
        private fun showNoIdentityHeader(helper: BaseViewHolder) {
            helper.setText(R.id.tv_user_name, "登录/注册")
                .setText(R.id.tv_user_id, SpanBuilder.create("首次登录送红包").build())
                .setGone(R.id.img_copy, false)
                .setText(
                    R.id.tv_VIP, "¥0.00"
                )
                .setText(R.id.tv_coupon_num, "0")
                .setText(R.id.tv_collect_num, "0")
            helper.getView<ImageView>(R.id.img_avatar)
                .setImageDrawable(ResUtils.getDrawable(R.mipmap.user_default_icon))
            helper.getView<MineVipView>(R.id.vip_avatar_view).setNoLogin()
        }
    }
}
