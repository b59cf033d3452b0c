package com.calmevel.zubajie.home

import com.calmevel.httpmodule.ResponseBean
import com.calmevel.zubajie.common.api.MainApiService
import com.ooimi.network.request.ApiRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/**
 * The account (login) requests. Each runs on the io scheduler and answers on the main thread with
 * the server's response, refused or not; a failed request arrives as an error.
 */
class AccountRepo {
    private val apiService: MainApiService
        get() = ApiRequest.getDefaultApiService(MainApiService::class.java)

    private fun <T> request(api: suspend MainApiService.() -> ResponseBean<T>): Observable<ResponseBean<T>> =
        Observable.fromCallable { runBlocking { apiService.api() } }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun sendLoginVCode(phone: String, type: Int) = request { sendLoginVCode(phone, type) }

    fun phoneLogin(phone: String, code: String) = request { phoneLogin(phone, code) }

    fun postIntegratedLogin(content: String, type: Int) = request { postIntegratedLogin(content, type) }
}
