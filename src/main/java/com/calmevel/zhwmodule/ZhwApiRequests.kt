/*
 * Three request set-ups, one per order query, each filling an ApiRequestDsl with the api call to
 * make and the success handler that passes the decoded data to the caller's callback. A caller
 * builds one with its id and callback and hands it over where a request block is expected.
 */
package com.calmevel.zhwmodule

import com.calmevel.zhwmodule.bean.OrderDetailInfoBean
import com.calmevel.zhwmodule.bean.PassInfoBean
import com.ooimi.network.request.ApiRequestDsl

/**
 * The bridge's server requests, each the set-up of one ApiRequest.safeApiRequest: failures show
 * the server's message and do not call back.
 */
internal class QueryLoginDataRequest(
    private val orderIdSign: String?,
    private val callBack: (PassInfoBean) -> Unit
) : (ApiRequestDsl<PassInfoBean>) -> Unit {
    override fun invoke(request: ApiRequestDsl<PassInfoBean>) {
        // A null orderIdSign is passed through as is; Retrofit leaves a null @Query value out of
        // the url.
        request.setApi { ZuHaoWangBridge.apiService.queryLoginData(orderIdSign) }
        request.onSuccess { callBack(it) }
    }
}

internal class OrderFaceResultRequest(
    private val orderId: String,
    private val callBack: (Int) -> Unit
) : (ApiRequestDsl<Int>) -> Unit {
    override fun invoke(request: ApiRequestDsl<Int>) {
        request.setApi { ZuHaoWangBridge.apiService.getOrderFaceResult(orderId) }
        request.onSuccess { callBack(it) }
    }
}

internal class MoneyOrderDetailRequest(
    private val orderId: String,
    private val callBack: (OrderDetailInfoBean) -> Unit
) : (ApiRequestDsl<OrderDetailInfoBean>) -> Unit {
    override fun invoke(request: ApiRequestDsl<OrderDetailInfoBean>) {
        request.setApi { ZuHaoWangBridge.apiService.getMoneyOrderDetail(orderId) }
        request.onSuccess { callBack(it) }
    }
}
