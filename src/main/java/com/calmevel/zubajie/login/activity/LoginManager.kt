package com.calmevel.zubajie.login.activity

import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.router.RouteTo
import f.i.l.f.c.LogoutEvent
import com.ooimi.network.request.ApiRequest
import org.greenrobot.eventbus.EventBus

object LoginManager {

    fun goLogin() {
        RouteTo.goLogin()
    }

    /**
     * Tells the server, then forgets the saved login and tells the screens, then runs the
     * caller's step (whether or not the server answered).
     */
    fun logout(callback: () -> Unit) {
        ApiRequest.safeApiRequest<Any> {
            setShowToast(false)
            api { ApiRequest.getDefaultApiService(MainApiService::class.java).logout() }
            onHideLoading {
                UserManager.clearLoginBean()
                EventBus.getDefault().post(LogoutEvent())
                callback()
            }
        }
    }
}
