/*
 * Shows the settings screen: it fills the row labels and wires each row's click to a web page, an
 * activity or a system settings screen. It also keeps the displayed cache size current. initialize
 * runs the setup in a fixed order: EventBus registration, the background cache-size read, then
 * labels and listeners. Cache work runs on the IO pool and posts only the resulting size string
 * back to the UI thread for the ti_clear_cache row. A UserAuthBus event makes the lazily built
 * UserCenterViewModel reload bind info.
 */
package com.calmevel.zubajie.user.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.common.bean.SysConfigBean
import com.calmevel.zubajie.H5Address
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseActivity
import com.calmevel.zubajie.common.activity.VersionUpgradeDialogActivity
import com.calmevel.zubajie.extension.nullOr
import com.calmevel.zubajie.user.bean.UserAuthBus
import com.calmevel.zubajie.user.widget.TextItemView
import com.ooimi.expand.safetyExecute
import com.ooimi.widget.widget.RoundTextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import f.i.l.f.e.f0.CacheUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description :设置
 */
class SettingActivity : BaseActivity() {
    /**
     * Request code passed to startActivityForResult for both the notification-settings intent and
     * the app-details fallback in messageNotice.
     */
    private val notifyMsgCode = 1001

    /**
     * Built on first access, which in this file is the first UserAuthBus event handled by refresh;
     * ViewModelProvider(this) scopes it to this activity, so later events reuse the same instance.
     */
    private val mUserCenterModel: com.calmevel.zubajie.user.viewModel.UserCenterViewModel by lazy {
        ViewModelProvider(this)[com.calmevel.zubajie.user.viewModel.UserCenterViewModel::class.java]
    }

    /**
     * Clears the cache off the main thread, then measures it again so the row shows the size after
     * clearing. The row update and toast go through runOnUiThread because views may only be
     * touched on the UI thread. If clearing or measuring throws, the stack trace is printed and
     * neither the row nor the toast changes.
     */
    private fun clearCache() {
        ThreadUtils.getIoPool().execute {
            try {
                CacheUtils.clearCache(this)
                val s: String = CacheUtils.getCacheSize(this)
                runOnUiThread {
                    findViewById<TextItemView>(R.id.ti_clear_cache).setContent(s)
                    ToastUtils.showShort("缓存清理成功")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Reads the current cache size on the IO pool and writes it into the ti_clear_cache row on the
     * UI thread; the row stays unset until this background read finishes.
     */
    private fun getCacheSize() {
        ThreadUtils.getIoPool().execute {
            safetyExecute {
                val s: String = CacheUtils.getCacheSize(this)
                runOnUiThread {
                    findViewById<TextItemView>(R.id.ti_clear_cache).setContent(s)
                }
            }
        }
    }

    private fun initListener() {
        findViewById<TextItemView>(R.id.ti_common_problem).setOnClickListener {
            com.calmevel.zubajie.router.RouteTo.baseAppWeb(H5Address.RENT_AGREEMENT_URL)
        }
        findViewById<TextItemView>(R.id.ti_push_info).setOnClickListener {
            messageNotice()
        }
        // The row is shown only when the flag equals exactly 1; a null config or any other value,
        // such as 0 or 2, hides it and leaves it without a click listener.
        val sysConfigBean: SysConfigBean? = com.calmevel.common.utils.SystemConfigUtils.getSysConfigBean()
        val showPersonalizedRecommend = (sysConfigBean?.showPersonalizedRecommend == 1)
        if (showPersonalizedRecommend) {
            findViewById<TextItemView>(R.id.ti_personalized_recommendations).visibility = View.VISIBLE
            findViewById<TextItemView>(R.id.ti_personalized_recommendations).setOnClickListener {
                com.calmevel.zubajie.router.RouteTo.baseAppWeb(H5Address.PERSONALIZED_RECOMMENDATIONS_URL)
            }
        } else {
            findViewById<TextItemView>(R.id.ti_personalized_recommendations).visibility = View.GONE
        }

        findViewById<TextItemView>(R.id.ti_qi_yu).setOnClickListener {
            com.calmevel.zubajie.base.WebViewActivity.openQiYuService(this, "消息")
        }
        findViewById<TextItemView>(R.id.ti_clear_cache).setOnClickListener {
            clearCache()
        }
        findViewById<TextItemView>(R.id.ti_account_save).setOnClickListener {
            ActivityUtils.startActivity(AccountSecurityActivity::class.java)
        }
        findViewById<TextItemView>(R.id.ti_edit_info).setOnClickListener {
            // Logged-in users go to the avatar edit screen; anyone else is routed to login
            // instead.
            if (com.calmevel.zubajie.login.UserManager.isLogin()) {
                ActivityUtils.startActivity(EditUserIconActivity::class.java)
            } else {
                com.calmevel.zubajie.router.RouteTo.goLogin()
            }
        }
        findViewById<TextItemView>(R.id.ti_current_version).setOnClickListener {
            // A missing config, update or update type counts as type 0: nothing to offer.
            val shouldIgnore =
                com.calmevel.common.utils.SystemConfigUtils.getSysConfigBean()?.update?.updateType.nullOr(0) == 0
            if (!shouldIgnore) {
                // The config is read again here; if update is null at this point, the elvis
                // returns from the listener without starting the dialog.
                VersionUpgradeDialogActivity.startActivity(
                    this, com.calmevel.common.utils.SystemConfigUtils.getSysConfigBean()?.update ?: return@setOnClickListener
                )
            }
        }
        findViewById<TextItemView>(R.id.ti_about_us).setOnClickListener {
            com.calmevel.zubajie.router.RouteTo.baseAppWeb(H5Address.ABOUT_US)
        }
        findViewById<TextItemView>(R.id.ti_user_info_collect_list).setOnClickListener {
            com.calmevel.zubajie.router.RouteTo.baseAppWeb(H5Address.USER_INFO_COLLECT_LIST)
        }
        findViewById<TextItemView>(R.id.ti_third_party_collect_list).setOnClickListener {
            com.calmevel.zubajie.router.RouteTo.baseAppWeb(H5Address.THIRD_PARTY_COLLECT_LIST)
        }
        findViewById<RoundTextView>(R.id.tv_logout).setOnClickListener {
            // finish runs only inside the logout callback, so the screen stays open until
            // LoginManager invokes it.
            com.calmevel.zubajie.login.activity.LoginManager.logout {
                finish()
            }
        }
        findViewById<TextItemView>(R.id.ti_feedback).setOnClickListener {
            com.calmevel.zubajie.router.RouteTo.baseAppWeb(H5Address.FEED_BACK)
        }
        findViewById<TextItemView>(R.id.ti_debug).visibility = View.GONE
    }

    private fun onDebugClick(view: View) {
        DebugActivity.startActivity(this)
    }


    /**
     * Sets the version row text and hides the logout button for visitors; initListener runs after
     * this and attaches the click handlers to these same views.
     */
    private fun initUi() {
        findViewById<TextItemView>(R.id.ti_current_version).setTip("检查更新")
        // Whatever AppUtils.getAppVersionName() returns, the label reads "版本v" + that + "-1", so it always ends in a
        // literal "-1".
        findViewById<TextItemView>(R.id.ti_current_version).setContent("版本" + "v" + AppUtils.getAppVersionName() + "-1")
        findViewById<TextItemView>(R.id.ti_current_version).setRightArrowVisibility(true)
        findViewById<RoundTextView>(R.id.tv_logout).visibility =
            if (com.calmevel.zubajie.login.UserManager.isVisitor()) View.GONE else View.VISIBLE
    }

    /**
     * 打开应用通知
     */
    private fun messageNotice() {
        // Any exception while building or starting the first intent, such as no activity resolving
        // it, falls to the catch, which retries with the app-details page.
        try {
            val mIntent: Intent
            // On API 26 and above, the intent targets the app's notification settings with the
            // package name as the app extra; older versions open the app's details page through a
            // package URI.
            if (Build.VERSION.SDK_INT >= 26) {
                // android 8.0引导
                mIntent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                mIntent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                mIntent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)
            } else {
                // android 8.0以下跳转到应用设置界面
                mIntent = Intent()
                mIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                mIntent.data = Uri.fromParts("package", packageName, null)
            }
            startActivityForResult(mIntent, notifyMsgCode)
        } catch (e: Exception) {
            // 出现异常则跳转到应用设置界面
            val intent = Intent()

            //下面这种方案是直接跳转到当前应用的设置界面。

            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", packageName, null)
            startActivityForResult(intent, notifyMsgCode)
        }
    }


    override fun initialize() {
        // Paired with the matching EventBus.getDefault() call in onDestroy. Both take this instance, so every
        // register here needs its counterpart there.
        EventBus.getDefault().register(this)
        // Started before the UI setup, so the background read overlaps initUi and initListener,
        // and its result arrives later through runOnUiThread.
        getCacheSize()
        initUi()
        initListener()
        initVm()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for each UserAuthBus posted while registered. The event's contents
     * are ignored; it only triggers getBindInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(bus: UserAuthBus) {
        mUserCenterModel.getBindInfo()
    }

    private fun initVm() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }
}
