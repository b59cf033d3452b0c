/*
 * Shows a full-screen upgrade prompt built from an AppUpdateBean passed in the intent, and drives
 * the APK download it may start. onCreate reads the intent before initUpdateLogical binds the
 * views, because the click handlers and the progress popup all read mAppUpdateBean. The update
 * button either opens storeRoute through the router or starts a DownloadManager task with this
 * activity as its listener. The listener callbacks post to a main-looper Handler to show, advance
 * and dismiss the progress popup, and to install the finished file. The close button is visible
 * only for updateType 1.
 */
package com.calmevel.zubajie.common.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calmevel.common.bean.AppUpdateBean
import com.calmevel.download.DownloadManager
import com.calmevel.router.RouterManage
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.crepo.CommonRepo
import com.ooimi.widget.widget.RoundTextView
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import f.i.l.f.e.DownloadProgressPopup
import com.gyf.immersionbar.ImmersionBar
import java.io.File

open class VersionUpgradeDialogActivity : AppCompatActivity(),
    DownloadManager.SimpleDownloadListener {

    val mCommonRepo: CommonRepo by lazy { CommonRepo() }

    lateinit var mContext: Context
    var mAppUpdateBean: AppUpdateBean? = null
    /**
     * Bound to the main looper, so download callbacks touch the popup on the UI thread whatever
     * thread they arrive on. onDestroy drops any posts still pending.
     */
    var mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Built on first use in onTaskStart, after initIntent has set mAppUpdateBean. The second
     * argument is false only when updateType is 2.
     */
    private val mProgressPopupWindow: DownloadProgressPopup by lazy {
        DownloadProgressPopup(
            this,
            mAppUpdateBean?.updateType != 2,
            mAppUpdateBean?.url
        )
    }

    companion object {
        /**
         * The bean travels as a parcelable extra under "updateBean", which initIntent reads back.
         * The fade transition applies only when the caller is an Activity.
         */
        fun startActivity(context: Context, updateBean: AppUpdateBean) {
            var intent = Intent(context, VersionUpgradeDialogActivity::class.java)
            intent.apply {
                putExtra("updateBean", updateBean)
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }

    private fun initIntent() {
        mAppUpdateBean = intent.getParcelableExtra("updateBean")
    }

    private fun initUi() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        BarUtils.setNavBarVisibility(this, false)
    }

    private fun initUpdateLogical() {
        mAppUpdateBean?.let {
            findViewById<TextView>(R.id.tvContent).text = it.content
            if ((it.storeRoute ?: "").isEmpty()) {
                findViewById<RoundTextView>(R.id.tv_update).text = ""
            } else {
                findViewById<RoundTextView>(R.id.tv_update).text = ""
            }
            findViewById<ImageView>(R.id.fl_finish).visibility = if (1 == it.updateType) View.VISIBLE else View.GONE
            // Type 1 saves the skipped appVersion under "no_normal_update_version" and closes the
            // prompt, type 2 exits the app, and any other type does nothing.
            findViewById<ImageView>(R.id.fl_finish).setOnClickListener { _ ->
                if (it.updateType == 1) {
                    SPStaticUtils.put("no_normal_update_version", it.appVersion)
                    finish()

                } else if (it.updateType == 2) {
                        AppUtils.exitApp()
                }
            }
            // A null or empty storeRoute means a direct download with this activity as listener.
            // Otherwise the route is handed to RouterManage and no download starts.
            findViewById<RoundTextView>(R.id.tv_update).setOnClickListener { _ ->
                if ((it.storeRoute ?: "").isEmpty()) {
                    // 直接下载apk包
                    DownloadManager.startTask(it.url, this)
                } else {
                    it.storeRoute?.let { routePath ->
                        RouterManage.executeRouter(this, routePath)
                    }
                }
            }
        }
    }

    //按 360 的设计尺寸适配资源
    override fun getResources(): Resources {
        // Portrait scales by screen width and landscape by screen height, both against the same
        // 360 design size.
        return if (ScreenUtils.isPortrait()) {
            AdaptScreenUtils.adaptWidth(super.getResources(), 360)
        } else {
            AdaptScreenUtils.adaptHeight(super.getResources(), 360)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_activity_dialog_version_upgrade)
        mContext = this
        // 获取 intent
        initIntent()
        // init ui
        initUi()
        // 初始化升级逻辑
        initUpdateLogical()


    }

    override fun onDestroy() {
        super.onDestroy()
        // 回收所有任务
        mHandler.removeCallbacksAndMessages(null)
    }

    
    /**
     * Back presses are swallowed, so the prompt closes only through the close button's handler.
     */
    override fun onBackPressed() {
        // 不需要执行
    }

    override fun onTaskStart() {
        // The navigation bar is hidden again before the popup is centred over the decor view.
        mHandler.post {
            BarUtils.setNavBarVisibility(this@VersionUpgradeDialogActivity, false)
            mProgressPopupWindow.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    override fun onTaskError() {
        mHandler.post {
            mProgressPopupWindow.dismiss()
        }
    }

    override fun onTaskComplete(filePath: String) {
        mHandler.post {
            mProgressPopupWindow.dismiss()
            // Installation starts only after the popup is dismissed, using the file path that
            // DownloadManager reports.
            AppUtils.installApp(File(filePath))
        }
    }

    override fun onTaskProgress(progress: Int) {
        mHandler.post {
            // Each progress value replaces the previous one on the popup, in the order the posts
            // were queued.
            mProgressPopupWindow.setProgress(progress)
        }
    }

}
