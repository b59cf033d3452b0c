package com.calmevel.zhwmodule.game

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.zhwmodule.utils.LocalDataUtils

/**
 * Launches the game of a scan-code login with the parameters of the order set before.
 */
object LaunchGame {
    /** The pattern login QR-code links of the current game match. */
    var scanRegular: String? = null
        private set

    private var orderId: String? = null
    private var openid: String = ""
    private var packageName: String = ""
    private var userCourse: String? = null
    private var zhbOrderId: String = ""
    private var serverName: String? = null

    fun setScanRegular(regular: String?) {
        scanRegular = regular
    }

    fun saveLastLaunchGame(packageName: String?) {
        LocalDataUtils.put("LastLaunchGame", packageName)
    }

    fun setParams(
        orderId: String?,
        openid: String,
        packageName: String,
        userCourse: String?,
        zhbOrderId: String,
        serverName: String?
    ) {
        this.orderId = orderId
        this.openid = openid
        this.packageName = packageName
        this.userCourse = userCourse
        this.zhbOrderId = zhbOrderId
        this.serverName = serverName
    }

    /**
     * Opens the game with the order's openid and server; a game that is not installed shows a tip.
     */
    suspend fun launchGame(context: Activity) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (packageName.isEmpty() || intent == null) {
            ToastUtils.showShort("请先安装游戏")
            return
        }
        intent.putExtra("orderId", orderId)
        intent.putExtra("zhbOrderId", zhbOrderId)
        intent.putExtra("openid", openid)
        intent.putExtra("serverName", serverName)
        context.startActivity(intent)
    }
}
