package com.calmevel.zubajie

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.calmevel.common.utils.DeviceInfoManage
import com.calmevel.zubajie.common.pagestatus.EmptyDataRetryPageStatus
import com.calmevel.zubajie.common.pagestatus.LoadingPageStatus
import com.calmevel.zubajie.common.pagestatus.NetworkErrorRetryPageStatus
import com.calmevel.zubajie.common.pagestatus.WebLoadErrorRetryPageStatus
import com.calmevel.zubajie.login.UserManager
import com.ooimi.base.status.BasePageStatus
import com.ooimi.network.request.ApiRequest

/**
 * Sets up what the whole app uses; the SDKs that collect device data wait for the privacy consent
 * (privacySdkInit, from here on later starts, from MainActivity on the first agreement).
 */
class MainApplication : Application() {

    companion object {
        lateinit var mContext: Context

        fun privacySdkInit() {
            // Not yet: PushHelper.init(mContext), once PushHelper is in the build (its handlers are missing)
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
        BasePageStatus.register(2) { NetworkErrorRetryPageStatus() }
        BasePageStatus.register(3) { WebLoadErrorRetryPageStatus() }
        BasePageStatus.register(4) { EmptyDataRetryPageStatus() }
        // Not yet: PushHelper.preInit(this) and ZhwApp().init(this, userAgent), once they are in the build
        if (DeviceInfoManage.isAgreePrivacy()) {
            privacySdkInit()
        }
    }
}
