/*
 * Hosts the four main tabs behind a bottom navigation bar and runs startup, login and logout side
 * effects. initialize registers with EventBus, links the tabs, subscribes to AppBus subjects, then
 * starts a coroutine. That coroutine shows the privacy agreement if it has not been accepted, and
 * then calls initializeOthers. initializeOthers waits for the system config before starting the IM
 * service and possibly the upgrade dialog. Login and logout arrive as EventBus events on the main
 * thread and lead into doLoginSuccess or doLogoutSuccess. onDestroy ends the EventBus registration
 * and the coroutine scope.
 */
package com.calmevel.zubajie.main.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.common.bean.AppUpdateBean
import com.calmevel.common.utils.DeviceInfoManage
import com.calmevel.common.utils.SystemConfigUtils
import com.calmevel.permission.RxPermissionUtils
import com.calmevel.router.RouterManage
import com.calmevel.zhwmodule.MonkeyDataManager
import com.calmevel.zhwmodule.ZuHaoWangBridge
import com.calmevel.zubajie.AppBus
import com.calmevel.zubajie.MainApplication
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.common.activity.VersionUpgradeDialogActivity
import com.calmevel.zubajie.common.cbean.BottomTabSelectEvent
import com.calmevel.zubajie.common.manager.ThemeManager
import com.calmevel.zubajie.common.widget.AgreementDialog
import com.calmevel.zubajie.common.widget.PermissionAskDialog
import com.calmevel.zubajie.home.AccountRepo
import com.calmevel.zubajie.home.CollectFragment
import com.calmevel.zubajie.home.HomeFragment
import com.calmevel.zubajie.home.MessageFragment
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.login.bean.LoginRequestBean
import com.calmevel.zubajie.login.bean.LoginSuccessBus
import com.calmevel.zubajie.main.view.BottomNavigationView
import com.calmevel.zubajie.main.view.BottomNavigationView.TabBarItems
import com.calmevel.zubajie.user.boot.NewUserBootUtils
import com.calmevel.zubajie.user.fragment.UserCenterFragment
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
import com.ooimi.expand.safeResume
import com.blankj.utilcode.util.SPStaticUtils
import f.i.l.f.c.LogoutEvent
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), NewUserBootUtils.OnNewUserDialogStatus {

    /**
     * Each fragment is built when the activity is built, one per TabBarItems key; the whole map is
     * passed to the navigation view in initNavigation.
     */
    val mFragments = mapOf<TabBarItems, Fragment>(
        TabBarItems.Home to HomeFragment.newInstance(),//首页
        TabBarItems.Collect to CollectFragment.newInstance(),
        TabBarItems.Message to MessageFragment.newInstance(),//消息
        TabBarItems.User to UserCenterFragment.newInstance()//我的
    )

    private val mUserViewModel: UserCenterViewModel by viewModels()

    /**
     * MainScope dispatches on the main thread, so code after each suspended dialog resumes on the
     * UI thread; it is cancelled in onDestroy.
     */
    var scope: CoroutineScope = MainScope()

    /**
     * The login bean is saved first because the calls below read the user id and nickname back
     * through UserManager.
     */
    private fun doLoginSuccess(loginBean: LoginBean) {
        UserManager.saveLoginBean(loginBean)
        initImService()
        //执行新用户相关流程
        mUserViewModel.newUserReceive(0)
        // Passing this as the listener routes the dialog's show or hide state to
        // onNewUserDialogStatus.
        NewUserBootUtils.checkShowDialog(this, true, this)
        ZuHaoWangBridge.yiDunLogin(UserManager.getUserId(), UserManager.getNickName())
        SystemConfigUtils.updateSysConfigFromServer {}
        EventBus.getDefault().post(LoginSuccessBus())
        mUserViewModel.getUnReaderMsgNumber()
        newUserLoginView.updateLoginStatus()
    }

    private fun doLogoutSuccess() {
        SystemConfigUtils.updateSysConfigFromServer {}
        ZuHaoWangBridge.stop(this)
        ZuHaoWangBridge.yiDunLoginOut()
        // Clearing the stored IM user id and token after stopping the bridge keeps a later
        // initImService from starting with the previous user's id.
        MonkeyDataManager.setMonkeyUserId("")
        MonkeyDataManager.setMonkeyToken("")
        navigation_bottom_view.setUnReadNotify(0)

        newUserLoginView.updateLoginStatus()
    }


    /**
     * 初始化监控IM 服务
     */
    private fun initImService() {
        // Called both after a config refresh and after login; before any config has loaded, the
        // domain falls back to an empty string.
        ZuHaoWangBridge.start(
            context,
            SystemConfigUtils.getSysConfigBean()?.monkeyWsDomain ?: "",
            MonkeyDataManager.getMonkeyUserId()
        )

    }

    /**
     * 设置底部导航和fragment联动
     */
    private fun initNavigation() {
        navigation_bottom_view.setFragmentList(
            mFragments,
            object : BottomNavigationView.OnBottomTabSelectListener {
                // Keeps the VIP float view and the login prompt in step with the selected tab
                // index.
                override fun onBottomTabSelect(item: TabBarItems) {
                    vipFloatView.setTabType(item.index)
                    newUserLoginView.tabType = item.index
                }
            }
        )
        // Home is the tab selected at start.
        navigation_bottom_view.setCurrentItem(TabBarItems.Home)
    }

    /**
     * VM层数据绑定
     */
    @SuppressLint("CheckResult")
    private fun initVm() {
        // Each emission of registerSubject runs the new-user dialog check again and refreshes the
        // login prompt.
        autoDispose(AppBus.registerSubject.subscribe {
            NewUserBootUtils.checkShowDialog(this, true, this)
            newUserLoginView.updateLoginStatus()
        })

        autoDispose(AppBus.unReadMsgNumberSubject.subscribe {
            navigation_bottom_view.setUnReadNotify(it)
        })
    }

    /**
     * 初始化
     */
    @SuppressLint("SetJavaScriptEnabled", "CheckResult")
    private fun initializeOthers() {

        // The browserUrl route runs 1500 ms after startup; a missing or empty extra does nothing.
        mHandler.postDelayed({
            val browserUrl = intent?.getStringExtra("browserUrl") ?: ""
            if (browserUrl.isNotEmpty()) {
                RouterManage.executeRouter(this, browserUrl)
            }
        }, 1500)

        // Everything in this callback waits for the config fetch, so the IM domain, dunSwitch and
        // update data come from the fresh config.
        SystemConfigUtils.updateSysConfigFromServer {
            //监控IM
            initImService()
            //易盾
            ZuHaoWangBridge.initYiDunSdk(
                MainApplication.mContext,
                UserManager.getUserId(),
                UserManager.getNickName(),
                SystemConfigUtils.getSysConfigBean()?.dunSwitch ?: ""
            )
            vipFloatView.setData(it)
            ThemeManager.saveSplashImage()
            mUserViewModel.getUnReaderMsgNumber()
            //版本更新数据
            val update = it.update
            // For example, updateType 1 with an appVersion equal to the saved
            // "no_normal_update_version" gives false, so no dialog is shown.
            if (update != null && isShowUpdate(update)) {
                VersionUpgradeDialogActivity.startActivity(this, update)
            }
        }

    }

    /**
     * updateType 1 shows the update unless appVersion equals the version saved under
     * "no_normal_update_version"; updateType 2 always shows it; any other type never does.
     */
    private fun isShowUpdate(update: AppUpdateBean): Boolean =
        when (update.updateType) {
            1 -> {
                update.appVersion != SPStaticUtils.getString("no_normal_update_version", "")
            }
            2 -> {
                true
            }
            else -> {
                false
            }
        }


    /**
     * Below Android Q, an explanation dialog is shown first and its callback requests the
     * permission. On Q and above, the coroutine resumes true at once. The permission result is
     * ignored and true is passed to resume either way.
     */
    private suspend fun requestPhoneStatus(): Boolean = suspendCancellableCoroutine {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionAskDialog(
                context,
                PermissionAskDialog.PHONE_STATUS
            ) {
                RxPermissionUtils.requestPermission(this, RxPermissionUtils.PermissionType.手机状态
                    , { _ ->
                        it.safeResume(true)
                    }, false
                )
            }.show()
        } else {
            it.safeResume(true)
        }

    }

    /**
     * Suspends until the agreement dialog's callback fires, and only ever resumes with true.
     */
    private suspend fun showAgreementDialog(): Boolean = suspendCancellableCoroutine {
        AgreementDialog(this) {
            it.safeResume(true)
        }.show()
    }

    /**
     * Steps run in strict order because each suspend call waits: agreement, save the flag,
     * phone-state permission, privacy SDK init, then initializeOthers. If the user has already
     * agreed, all of the dialogs are skipped.
     */
    private fun showAgreement() {
        scope.launch {
            if (DeviceInfoManage.isAgreePrivacy()) {
                initializeOthers()
                return@launch
            }
            val isAgree = showAgreementDialog()
            if (isAgree) {
                DeviceInfoManage.setAgreePrivacy(true)
                requestPhoneStatus()
                MainApplication.privacySdkInit()
            }
            initializeOthers()
        }
    }

    override fun initStatusBar() {
        val statusBar = ImmersionBar.with(this)
        statusBar.statusBarDarkFont(true)
        statusBar.navigationBarColor(R.color.white)
        statusBar.navigationBarDarkIcon(true)
        statusBar.fitsSystemWindows(false)
        statusBar.init()
    }

    /**
     * Registration comes first so login and logout events are received. Navigation is set up
     * before initVm because its subscribers update navigation_bottom_view.
     */
    override fun initialize() {
        EventBus.getDefault().register(this)
        initNavigation()
        initVm()
        showAgreement()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        scope.cancel()
    }

    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press always shows
     * the toast.
     */
    var mBackTime = 0L

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at time t followed by a press at t+1500 finishes the activity; a
            // second press at t+2500 only shows the toast again.
            if (System.currentTimeMillis() - mBackTime > 2000) {
                ToastUtils.showShort("再按一次退出APP")
                mBackTime = System.currentTimeMillis()
            } else {
                this.finish() //关闭并退出应用程序
            }

            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 验证登录
     * @param loginRequestBean ：登录传递的内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginReq(loginRequestBean: LoginRequestBean) {
        // Type 1 posts the content to integrated login and continues only when both the response
        // and its data are non-null. Type 4 already carries a LoginBean. Any other type is
        // ignored.
        when (loginRequestBean.type) {
            1 -> {
                autoDispose(
                    AccountRepo().postIntegratedLogin(loginRequestBean.content, 0)
                        .subscribe {
                            if (it != null && it.data != null) {
                                doLoginSuccess(it.data)
                            }
                        }
                )
            }
            4 -> {
                loginRequestBean.loginBean?.let {
                    doLoginSuccess(it)
                }
            }
            else -> {

            }
        }
    }

    /**
     * 退出登录
     * @param logoutEvent ：退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogout(logoutEvent: LogoutEvent) {
        doLogoutSuccess()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabSelected(bottomTabSelectEvent: BottomTabSelectEvent) {
        // Starts an Intent for this activity class, then finds the tab whose index matches the
        // event; an index with no match leaves the current tab as it is.
        this.startActivity(
            Intent(
                this,
                MainActivity::class.java
            )
        )
        var item: TabBarItems? = null
        for (itemBar in TabBarItems.values()) {
            if (itemBar.index == bottomTabSelectEvent.index) {
                item = itemBar
                break
            }
        }
        if (item != null) {
            navigation_bottom_view.setCurrentItem(item)
        }
    }

    /**
     * The body is empty and super is not called, so nothing is written to outState.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * 底部导航栏图标更换
     */
    fun setBottomNavigationIconChanged(isTop: Boolean) {
        navigation_bottom_view.setTopChanged(isTop)
    }


    /**
     * 弹出弹框的状态
     *
     * @param isShow
     */
    override fun onNewUserDialogStatus(isShow: Boolean) {
        // The home image dialog check runs only once the new-user dialog is not showing, so the
        // two dialogs do not stack.
        if (!isShow) {
            mUserViewModel.checkHomeCommonImageDialog()
        }
    }
}
