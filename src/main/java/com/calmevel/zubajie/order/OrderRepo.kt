package com.calmevel.zubajie.order

import com.calmevel.httpmodule.RxSchedulers
import com.calmevel.zubajie.common.api.MainApiService
import com.ooimi.network.request.ApiRequest

/**
 * Order requests made with Rx: answers on the main thread, a refused request as an ApiException.
 */
class OrderRepo {
    private val api = ApiRequest.getDefaultApiService(MainApiService::class.java)

    fun getChargeStatus(tradeNo: String) = api.getChargeStatus(tradeNo).compose(RxSchedulers.handleResult())
}
