/*
 * Runs once per process start: stores the application context, points the network layer at the
 * server with a token header read on each request, registers the page status views and the refresh
 * header and footer, then starts the push pre-init and ZhwApp. The push init that needs consent
 * runs here only when consent was already stored.
 */
package com.calmevel.zubajie

import android.app.Application
import android.content.Context
import android.webkit.WebSettings
import com.blankj.utilcode.util.Utils
import com.calmevel.common.utils.DeviceInfoManage
import com.calmevel.zubajie.common.pagestatus.EmptyDataRetryPageStatus
import com.calmevel.zubajie.common.pagestatus.LoadingPageStatus
import com.calmevel.zubajie.common.pagestatus.NetworkErrorRetryPageStatus
import com.calmevel.zubajie.common.pagestatus.WebLoadErrorRetryPageStatus
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.push.PushHelper
import com.calmevel.zhwmodule.ZhwApp
import com.ooimi.base.status.BasePageStatus
import com.ooimi.network.request.ApiRequest
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Sets up what the whole app uses; the SDKs that collect device data wait for the privacy consent
 * (privacySdkInit, from here on later starts, from MainActivity on the first agreement).
 */
class MainApplication : Application() {

    companion object {
        /**
         * Set at the start of onCreate; reading it earlier, as privacySdkInit does, throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mContext: Context

        /**
         * Callable from elsewhere only once onCreate has set mContext.
         */
        fun privacySdkInit() {
            PushHelper.init(mContext)
        }
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        Utils.init(this)
        // 服务器地址
        ApiRequest.setHost(getString(R.string.api_base_url))
        // 登录token
        ApiRequest.headers = { mapOf("token" to (UserManager.getLoginBean()?.token ?: "")) }
        // 页面状态
        BasePageStatus.register(1) { LoadingPageStatus() }
        // Keys 1 to 4 are the ids under which page status views are looked up; each lambda builds
        // a new view on every call.
        BasePageStatus.register(2) { NetworkErrorRetryPageStatus() }
        BasePageStatus.register(3) { WebLoadErrorRetryPageStatus() }
        BasePageStatus.register(4) { EmptyDataRetryPageStatus() }
        // 下拉刷新的头、上拉加载的脚
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        // preInit runs on every start, whatever the consent state.
        PushHelper.preInit(this)
        // The system WebView's default user agent is read here and handed to ZhwApp at init.
        ZhwApp().init(this, WebSettings.getDefaultUserAgent(this))
        if (DeviceInfoManage.isAgreePrivacy()) {
            privacySdkInit()
        }
    }
}
