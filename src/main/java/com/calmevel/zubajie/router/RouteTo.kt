package com.calmevel.zubajie.router

import android.content.Context
import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.calmevel.router.RouterManage

/**
 * The app's routes to its common screens, opened from the top screen when no context is given.
 */
object RouteTo {

    private fun topContext(): Context = ActivityUtils.getTopActivity() ?: Utils.getApp()

    fun goLogin() {
        RouterManage.executeRouter(topContext(), "zubajie://login")
    }

    fun baseAppWeb(url: String) {
        RouterManage.executeRouter(topContext(), url)
    }

    // the phone is bound by logging in with it
    fun userBindPhone(context: Context) {
        RouterManage.executeRouter(context, "zubajie://login")
    }

    fun userGemWallet(context: Context, desc: String) {
        RouterManage.executeRouter(context, "zubajie://wallet/recharge?desc=" + Uri.encode(desc))
    }
}
