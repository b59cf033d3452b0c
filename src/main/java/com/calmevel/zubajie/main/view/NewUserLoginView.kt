/*
 * Login prompt overlay that sends taps on its button to the login route. It shows itself only
 * while the user is logged out and the Home tab is selected. Login state is read only when
 * updateLoginStatus runs, and setting tabType triggers that check.
 */
package com.calmevel.zubajie.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.calmevel.zubajie.R
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.router.RouteTo
import com.ooimi.widget.button.AppButton

class NewUserLoginView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {
    val loginBtn: AppButton

    init {
        View.inflate(context, R.layout.view_new_user_login, this)
        loginBtn = findViewById(R.id.loginBtn)
        visibility = VISIBLE // 这里默认true
        loginBtn.setOnEnableClickEvent {
            RouteTo.goLogin()
        }
    }

    /**
     * The initial 3 bypasses the setter, so the view stays visible until tabType is set or
     * updateLoginStatus is called.
     */
    var tabType: Int = 3
        set(type) {
            field = type
            updateLoginStatus()
        }

    fun updateLoginStatus() {
        // Only shown on the home tab while the user is logged out
        if (!UserManager.isLogin() && tabType == BottomNavigationView.TabBarItems.Home.index) {
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
    }
}
