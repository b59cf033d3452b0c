/*
 * Module entry point: init stores the Application and user agent in companion fields for later
 * reads, then configures GameProxy, preloads images, and registers the start-game and scan-login
 * bridges.
 */
package com.calmevel.zhwmodule

import PpwgdFcFZ.ModuleApp
import android.app.Application
import com.calmevel.scan.code.ScanCodeLogin
import com.calmevel.zhwmodule.impl.ScanCodeLoginModelBridge
import com.calmevel.zhwmodule.launch.StartGame
import com.calmevel.qugame.sdk.StartGameEventCallback
import com.calmevel.zhwmodule.utils.PreLoadImage
import com.game.proxy.GameProxy

class ZhwApp : ModuleApp {
    companion object {

        /**
         * lateinit, so reading it before init runs throws UninitializedPropertyAccessException.
         */
        lateinit var mApplication: Application

        lateinit var mUserAgent: String
    }

    override fun init(application: Application, userAgent: String) {
        mApplication = application
        mUserAgent = userAgent
        GameProxy.setNotificationIcon(R.mipmap.module_zhw_ic_round_app_icon)
        GameProxy.setDebug(false)
        //预加载 Image
        PreLoadImage.preLoadImage(mApplication)
        StartGame.setStartGameEventCallback(StartGameEventCallback())
        ScanCodeLogin.setModelBridgeImpl(ScanCodeLoginModelBridge())
    }
}
