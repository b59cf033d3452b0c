/*
 * Shows the detail screen for one account. It reads an id and a trace string from the launching
 * Intent, asks AccountDetailViewModel for the detail, and rebuilds a multi-type list each time the
 * view model emits an AccountDetailBean. Scroll listeners on that list drive a MotionLayout
 * transition and the alpha of the top navigation bar. Collect, refresh and order clicks call back
 * into the view model, and its LiveData results update the UI or request the detail again through
 * refreshData. The order flow runs a chain of suspend checks in a MainScope that onDestroy
 * cancels, and the behaviour-info view's looper follows pause, resume and destroy.
 */
package com.calmevel.zubajie.detail.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.download.DownloadManager
import com.calmevel.safety.check.utils.SafetyCheckUtils
import com.calmevel.zubajie.AppBus
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.common.ItemType
import com.calmevel.zubajie.common.cbean.BottomTabSelectEvent
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.common.cbean.UserBehaviorEnum
import com.calmevel.zubajie.common.crepo.CommonRepo
import com.calmevel.zubajie.common.manager.ThemeManager
import com.calmevel.zubajie.common.widget.CommonDialog
import com.calmevel.zubajie.detail.adapter.AccountDetailAdapter
import com.calmevel.zubajie.detail.bean.AccountDetailBean
import com.calmevel.zubajie.detail.listener.RecyclerViewScrollAssignPercentageListener
import com.calmevel.zubajie.detail.view.AccountDetailNavigationView
import com.calmevel.zubajie.detail.view.AccountStatusView
import com.calmevel.zubajie.detail.viewModel.AccountDetailViewModel
import com.calmevel.zubajie.extension.isVisibility
import com.calmevel.zubajie.home.QuickLinkActivity
import com.calmevel.zubajie.home.widget.UserBehaviorInfoView
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.activity.LoginManager
import com.calmevel.zubajie.main.activity.MainActivity
import com.calmevel.zubajie.main.view.BottomNavigationView
import com.calmevel.zubajie.order.ConfirmOrderActivity
import com.calmevel.zubajie.router.RouteTo
import com.calmevel.zubajie.trace.TraceConfig
import com.calmevel.zubajie.trace.TraceManager
import com.calmevel.zubajie.trace.bean.TraceBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AccountDetailActivity : BaseActivity() {
    private val viewModel: AccountDetailViewModel by viewModels()
    /**
     * Created lazily and used only to report user-behaviour events from clicks and entry.
     */
    private val commonRepo: CommonRepo by lazy { CommonRepo() }
    var accountId = ""
    var mTrace = ""
    /**
     * Main-thread scope for the order checks, so they can touch views and start activities
     * directly.
     */
    private var scope: CoroutineScope = MainScope()
    /**
     * Holds the latest non-null detail delivered to the observer in initVm.
     */
    private var mAccountDetailBean: AccountDetailBean? = null
    /**
     * The adapter is built around this same list instance, so initVm clears and refills it in
     * place and then notifies the adapter; assigning a new list here would leave the adapter
     * showing the old rows.
     */
    var dataList = arrayListOf<MultiItemEntityBean<AccountDetailBean>>()
    /**
     * The adapter's callback reports the same event and opens the same mode-1 dialog as the
     * cl_tag_coupon child click; the dialog gets the current detail value, which may still be
     * null.
     */
    private val accountDetailAdapter: AccountDetailAdapter by lazy { AccountDetailAdapter(dataList) {
        commonRepo.userBehaviorV2(UserBehaviorEnum.点击详情页红包情况用户数)
        DiscountInfoDialog(this, 1, viewModel.mAccountDetail.value).showDialog()
    } }

    companion object {
        /**
         * Puts the id under "id" and the trace under "trace"; trace may be null, and initialize
         * turns a missing or null trace into an empty string.
         */
        fun show(context: Context, accountId: String, trace : String? = "") {
            val intent = Intent(context, AccountDetailActivity::class.java)
            intent.putExtra("id", accountId)
            intent.putExtra("trace", trace)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_detail
    }

    override fun initialize() {
        // accountId is public, so a value set before initialize is kept; the "id" extra is read
        // only when it is still empty, and a missing extra leaves "".
        if (accountId.isEmpty()) {
            accountId = intent?.getStringExtra("id") ?: ""
        }
        mTrace = intent?.getStringExtra("trace") ?: ""
        // Stores the trace globally before any click handler can add a trace.
        TraceConfig.currentTrace = mTrace
        // Views and listeners are set up before the observers and the first request, so the first
        // emission has a configured list to fill.
        configUI()
        initVm()
        viewModel.getAccountDetail(accountId, true)
        // One-shot flag from QuickLinkActivity; resetting it means the entry is reported once per
        // time the flag is set.
        if (QuickLinkActivity.USER_CLICK_ACCOUNT_DETAIL) {
            commonRepo.userBehaviorV2(UserBehaviorEnum.穿搭进入账号详情页UV)
            QuickLinkActivity.USER_CLICK_ACCOUNT_DETAIL = false
        }
    }

    private fun configUI() {
        // Must run after accountId is resolved, since the id is passed to the view.
        findViewById<UserBehaviorInfoView>(R.id.userBehaviorInfoView).initData(accountId, 2)
        //list
        findViewById<RecyclerView>(R.id.recycle_view)?.apply {
            adapter = accountDetailAdapter
            layoutManager = LinearLayoutManager(context)
            // Crossing the 10f threshold in either direction plays the header MotionLayout to its
            // end or back to its start.
            addOnScrollListener(object : RecyclerViewScrollAssignPercentageListener(10f) {
                override fun onGreaterThan() {
                    this@AccountDetailActivity.findViewById<MotionLayout>(R.id.motionLayout).transitionToEnd()
                }

                override fun onLessThan() {
                    this@AccountDetailActivity.findViewById<MotionLayout>(R.id.motionLayout).transitionToStart()
                }

            })
        }
        // Mode 1 of DiscountInfoDialog is opened from the coupon tag and mode 2 from either
        // discount text; the help icon only shows a static dialog.
        accountDetailAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.account_recharge_help -> {
                    CommonDialog(
                        context, "充值金额说明",
                        "「充值金额」为示例租号平台根据账号内道具、皮肤、装备等情况对账号进行的估值。",
                        "确认", {}
                    ).show()
                }
                R.id.cl_tag_coupon -> {
                    commonRepo.userBehaviorV2(UserBehaviorEnum.点击详情页红包情况用户数)
                    DiscountInfoDialog(this, 1, viewModel.mAccountDetail.value).showDialog()
                }
                R.id.tv_hour_discount, R.id.tv_long_discount -> {
                    commonRepo.userBehaviorV2(UserBehaviorEnum.点击详情页折扣套餐用户数)
                    DiscountInfoDialog(this, 2, viewModel.mAccountDetail.value).showDialog()
                }
            }
        }

        //nav top
        val navHeight = AdaptScreenUtils.pt2Px(220f)
        // Alpha is the scroll offset divided by 220pt in pixels; for example, 330px of offset
        // against a 660px navHeight gives 0.5, and scrolling past navHeight gives values above 1.
        findViewById<RecyclerView>(R.id.recycle_view).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val computeVerticalScrollOffset =
                    1.0f * recyclerView.computeVerticalScrollOffset() / navHeight
                findViewById<AccountDetailNavigationView>(R.id.nav_component).setAlphaTransition(
                    computeVerticalScrollOffset
                )
            }
        })
        // Requires login; with no detail loaded the click does nothing. A collect trace is added
        // only when collecting, not when un-collecting, and the request sends the negated current
        // state.
        findViewById<ConstraintLayout>(R.id.cl_collect).setOnClickListener {
            if (!UserManager.isLogin()) {
                RouteTo.goLogin()
                return@setOnClickListener
            }
            viewModel.mAccountDetail.value?.let {
                if (!it.isCollect) {
                    TraceManager.addTrace(
                        TraceBean(
                            it.id,
                            TraceManager.TraceType.收藏.bhvType,
                            null,
                            mTrace
                        )
                    )
                }
                viewModel.setAccountCollect(accountId, !it.isCollect)
            }
        }
        // The first callback starts ordering only for Rent and RentCloud; other statuses are
        // ignored. The second callback reloads the detail.
        findViewById<AccountStatusView>(R.id.account_order).setOnOrderClickListener({
            when (it) {
                AccountStatusView.Status.Rent, AccountStatusView.Status.RentCloud -> checkHandlerAndGoToConfirmOrder()
                else -> {}
            }
        }, {
            refreshData()
        })
        // Load-more is off; pull-to-refresh only reloads the detail.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            refreshData()
        }
        findViewById<AccountDetailNavigationView>(R.id.nav_component).setBackHandler {
            finish()
        }

        //collect Tips
        findViewById<AppCompatImageView>(R.id.img_collect_tips).setOnClickListener {
            // Opens MainActivity and then posts the tab event for the Collect index.
            ActivityUtils.startActivity(MainActivity::class.java)
            EventBus.getDefault().post(BottomTabSelectEvent(BottomNavigationView.TabBarItems.Collect.index))
        }
    }

    /**
     * Each gate returns early when it fails: login, then the account detail check, then the two
     * game-install checks, in that order. ConfirmOrderActivity opens only if all of them pass.
     */
    private fun checkHandlerAndGoToConfirmOrder() {
        scope.launch {
            if (!UserManager.isLogin()) {
                LoginManager.goLogin()
                return@launch
            }
            if (!viewModel.checkAccountDetail(accountId)) {
                return@launch
            }
            if (!viewModel.checkTencentGameInstallAndSign(this@AccountDetailActivity)) {
                return@launch
            }
            if (!viewModel.checkNetEaseMultiBoxGameInstall(this@AccountDetailActivity)) {
                return@launch
            }
            ConfirmOrderActivity.startActivity(this@AccountDetailActivity, accountId, false, trace = mTrace)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initVm() {
        // Null emissions are skipped. configBean runs before the status is read, so same-account
        // recommendations are requested only when the new detail is in neither rentable status.
        viewModel.mAccountDetail.observe(this) {
            it ?: return@observe
            mAccountDetailBean = it
            setCollect(it.isCollect, it.collectNum)
            findViewById<AccountStatusView>(R.id.account_order).configBean(it)
            //相同账号
            if (findViewById<AccountStatusView>(R.id.account_order).status != AccountStatusView.Status.Rent &&
                findViewById<AccountStatusView>(R.id.account_order).status != AccountStatusView.Status.RentCloud
            )
                viewModel.recommendSameAccounts(accountId)
            // The list always gets the basic-info row first. It then gets at most one start-type
            // row, for startType 9, 10 or 20, and finally either the template row or the props
            // row. For example, startType 10 with template 1 gives three rows.
            dataList.clear()
            dataList.add(MultiItemEntityBean(ItemType.账号详情基础信息.ordinal, it))
            when (it.startType) {
                9 -> {
                    dataList.add(MultiItemEntityBean(ItemType.账号详情云游戏上号标签.ordinal, it))
                }
                10 -> {
                    dataList.add(MultiItemEntityBean(ItemType.账号详情虚机上号标签.ordinal, it))
                }
                20 -> {
                    dataList.add(MultiItemEntityBean(ItemType.账号详情本机上号标签.ordinal, it))
                }
            }

            if (it.template != null && it.template.toInt() == 1) {
                dataList.add(MultiItemEntityBean(ItemType.账号详情通用模版信息.ordinal, it))
            } else {
                dataList.add(MultiItemEntityBean(ItemType.账号详情账号道具信息.ordinal, it))
            }
            accountDetailAdapter.notifyDataSetChanged()
        }
        // Any emission, whatever its value, runs preLoadLauncher.
        viewModel.mPreLoadLauncherLD.observe(this) {
            preLoadLauncher()
        }
        // True shows the collect-success tip; false or null shows the cancelled toast. Either way
        // the detail is reloaded so the count and icon match the server.
        viewModel.mSetCollectLD.observe(this) {
            if (it == true) {
                val imgView = findViewById<AppCompatImageView>(R.id.img_collect_tips)
                ThemeManager.showCollectSuccessTips(imgView)
            } else {
                ToastUtils.showShort("已取消收藏")
            }
            refreshData()
        }
        viewModel.mRecommendSameAccountsLD.observe(this) {
            it?.data.isNullOrEmpty()
        }
        // Any emission of the app-wide refresh subject reloads this screen's detail.
        autoDispose(AppBus.refreshAccountDetailSubject.subscribe {
            refreshData()
        })
    }

    /**
     * Nothing happens without launcherInfoVo. If the installed package passes the check, the
     * downloaded file for that URL is deleted; otherwise a download of the URL is started.
     */
    private fun preLoadLauncher() {
        val launcherInfoVo = viewModel.mAccountDetail.value?.launcherInfoVo
        launcherInfoVo?.let {
            val result = SafetyCheckUtils.checkIsInstallCorrect(
                it.packageName, it.version, it.appSign, it.isLauncher
            )
            if (result) {
                FileUtils.delete(DownloadManager.getDownloadOutputPath(it.downloadUrl))
            } else {
                DownloadManager.startTask(it.downloadUrl, null, false)
            }
        }
    }

    private fun refreshData() {
        // The refresh indicator is closed before the request is sent, so it never waits for the
        // result.
        mRefreshLayout?.finishRefresh()
        // Called without the second argument that initialize passes as true.
        viewModel.getAccountDetail(accountId)
    }

    /**
     * The count is hidden for 0 or null and shown otherwise. The text is still set, so a null
     * count writes "null" into the hidden view.
     */
    private fun setCollect(isCollect: Boolean, collectNum: Int?) {
        findViewById<TextView>(R.id.tv_favourite_num).isVisibility(
            when (collectNum) {
                0 -> {
                    false
                }
                null -> {
                    false
                }
                else -> {
                    true
                }
            }
        )
        findViewById<TextView>(R.id.tv_favourite_num).text = collectNum.toString()
        // The icon and label switch between the collected and uncollected forms based only on
        // isCollect.
        if (isCollect) {
            findViewById<AppCompatImageView>(R.id.img_collect).setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.icon_heart_pink)
            )
            findViewById<AppCompatTextView>(R.id.tv_favourite).also {
                it.text = "已收藏"
            }
        } else {
            findViewById<AppCompatImageView>(R.id.img_collect).setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.icon_heart_gray_2)
            )
            findViewById<AppCompatTextView>(R.id.tv_favourite).also {
                it.text = "收藏"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<UserBehaviorInfoView>(R.id.userBehaviorInfoView).release()
        // Cancelling the scope stops any order check still suspended after the screen is gone.
        scope.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the behaviour view's looper while the screen is in the background.
        findViewById<UserBehaviorInfoView>(R.id.userBehaviorInfoView).pauseLooper()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the looper that onPause paused.
        findViewById<UserBehaviorInfoView>(R.id.userBehaviorInfoView).continueLooper()
    }
}
