package com.calmevel.zubajie.login.activity

import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.router.RouteTo
import f.i.l.f.c.LogoutEvent
import org.greenrobot.eventbus.EventBus

object LoginManager {

    fun goLogin() {
        RouteTo.goLogin()
    }

    /**
     * Forgets the saved login and tells the screens, then runs the caller's step.
     */
    fun logout(callback: () -> Unit) {
        UserManager.clearLoginBean()
        EventBus.getDefault().post(LogoutEvent())
        callback()
    }
}
