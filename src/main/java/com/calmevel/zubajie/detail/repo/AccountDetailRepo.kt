/*
 * Wraps the main API's account detail calls. Each passes the account id straight through and
 * composes the result with RxSchedulers.handleResult.
 */
package com.calmevel.zubajie.detail.repo

import com.calmevel.httpmodule.RxSchedulers
import com.calmevel.zubajie.common.api.MainApiService
import com.ooimi.network.request.ApiRequest

/**
 * The detail page's side requests: answers on the main thread, a refused request as an ApiException.
 */
class AccountDetailRepo {
    /**
     * Looked up once when the repo is created and shared by all five calls.
     */
    private val api = ApiRequest.getDefaultApiService(MainApiService::class.java)

    /**
     * isCollect is sent as the state to set; it is not toggled here.
     */
    fun setAccountCollect(accountId: String, isCollect: Boolean) =
        api.setAccountCollect(accountId, isCollect).compose(RxSchedulers.handleResult())

    fun recommendSameAccounts(accountId: String) =
        api.recommendSameAccounts(accountId).compose(RxSchedulers.handleResult())

    fun commonPropDetail(accountId: String) = api.commonPropDetail(accountId).compose(RxSchedulers.handleResult())

    fun wzHeroDetail(accountId: String) = api.wzHeroDetail(accountId).compose(RxSchedulers.handleResult())

    fun wzPropDetail(accountId: String) = api.wzPropDetail(accountId).compose(RxSchedulers.handleResult())
}
