/*
 * Wraps each home-tab endpoint of MainApiService as an RxJava Observable. The call runs inside
 * fromCallable, so nothing is sent until something subscribes, and the work happens on the io
 * scheduler.
 */
package com.calmevel.zubajie.home

import com.calmevel.httpmodule.ResponseBean
import com.calmevel.zubajie.common.api.MainApiService
import com.google.gson.JsonObject
import com.ooimi.network.request.ApiRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/**
 * The home tab's requests. Each runs on the io scheduler and answers on the main thread; a
 * response the server refused arrives as an error.
 */
class HomeRepo {
    /**
     * This is a getter, so ApiRequest is asked for the service on every access and no instance is
     * kept in the repo.
     */
    private val apiService: MainApiService
        get() = ApiRequest.getDefaultApiService(MainApiService::class.java)

    private fun <T> request(api: suspend MainApiService.() -> ResponseBean<T>): Observable<ResponseBean<T>> =
        Observable.fromCallable {
            // runBlocking lets the suspend API run inside the callable; it blocks an io thread,
            // not the main one, because of the subscribeOn below.
            val response = runBlocking { apiService.api() }
            // Throwing here sends the server's msg down onError, so onNext only ever receives
            // responses whose isSuccess is true.
            if (!response.isSuccess) throw IllegalStateException(response.msg)
            response
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun getAccounts(body: JsonObject) = request { getAccountList(body) }

    fun gameSelector(gameId: String) = request { getFilterSelector(gameId) }

    fun getOrderCard() = request { getOrderCard() }

    fun getOrderNotice() = request { getOrderNotice() }

    fun listSelectors(gameId: String) = request { getCardSelectors(gameId) }

    fun quickLinks(gameId: String) = request { getQuickLinks(gameId) }
}
