package com.calmevel.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calmevel.zubajie.common.cbean.BottomTabSelectEvent
import com.calmevel.zubajie.main.view.BottomNavigationView.TabBarItems
import org.greenrobot.eventbus.EventBus

/**
 * Opens the screen a route string names. A web address, or a path starting with "/", opens the
 * web page screen. An app route is "zubajie://<page>?<key>=<value>&...": the page picks the screen
 * from ROUTES and each query pair becomes a string extra of the same name
 * (e.g. "zubajie://account/detail?id=12"); a page in TABS switches the main screen's tab
 * (MainActivity.onTabSelected). Null, empty or unknown routes open nothing.
 */
object RouterManage {
    const val SCHEME = "zubajie"

    private const val WEB_PAGE = "com.calmevel.zubajie.base.WebViewActivity"

    private val ROUTES = mapOf(
        "login" to "com.calmevel.zubajie.login.activity.PhoneLoginActivity",
        "main" to "com.calmevel.zubajie.main.activity.MainActivity",
        "account/detail" to "com.calmevel.zubajie.detail.activity.AccountDetailActivity",
        "wallet/recharge" to "com.calmevel.zubajie.wallet.RechargeActivity",
        "user/coupon" to "com.calmevel.zubajie.user.activity.UserCouponActivity",
    )

    private val TABS = mapOf("main/collect" to TabBarItems.Collect.index)

    fun executeRouter(context: Context, route: String?) {
        if (route.isNullOrEmpty()) return
        val uri = Uri.parse(route)
        val intent = when {
            route.startsWith("/") || uri.scheme == "http" || uri.scheme == "https" ->
                Intent().setClassName(context, WEB_PAGE).putExtra("url", route)
            uri.scheme == SCHEME -> {
                val name = (uri.host.orEmpty() + uri.path.orEmpty()).trimEnd('/')
                TABS[name]?.let { return EventBus.getDefault().post(BottomTabSelectEvent(it)) }
                val page = ROUTES[name] ?: return
                Intent().setClassName(context, page).apply {
                    uri.queryParameterNames.forEach { putExtra(it, uri.getQueryParameter(it)) }
                }
            }
            else -> return
        }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
