/*
 * Shows a dismissible login prompt whose visibility depends on login state, the current tab id and
 * a boolean resource flag. The layout is inflated in init and starts visible. setTabType stores
 * the tab id and re-evaluates visibility through updateLoginStatus, which can also be called alone
 * when login state changes.
 */
package com.calmevel.zubajie.page.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.R
import com.calmevel.zubajie.page.main.navigation.NavigationUtils
import com.calmevel.zubajie.router.RouteTo

class NewUserLoginView @JvmOverloads constructor(context: Context, attrs:
AttributeSet? = null) : FrameLayout(context, attrs) {

    private var tabId: String = ""
    private val loginBtn: View

    init {
        inflate(getContext(), R.layout.view_new_user_login, this)

        loginBtn = findViewById<View>(R.id.view_nea_login)
        // Stays visible until the first updateLoginStatus call, which hides it unless the tab
        // matches, because tabId starts empty.
        visibility = VISIBLE
        loginBtn.setOnClickListener {
            RouteTo.goLogin()
        }
        findViewById<View>(R.id.view_nea_close).setOnClickListener {
            visibility = GONE
        }
    }

    fun setTabType(id: String) {
        tabId = id
        updateLoginStatus()
    }

    fun updateLoginStatus() {
        val showHomePageFakeData = context.resources.getBoolean(R.bool.show_home_page_fake_data)

        // All three conditions must hold to show the prompt, so a later call can make it visible
        // again after the close button hid it.
        visibility = if (!UserManager.isLogin() && tabId == NavigationUtils.getId(R.string.tab_zuhao) && showHomePageFakeData) {
            VISIBLE
        } else {
            GONE
        }
    }
}
