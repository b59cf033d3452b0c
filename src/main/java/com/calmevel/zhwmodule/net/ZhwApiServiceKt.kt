package com.calmevel.zhwmodule.net

import com.calmevel.httpmodule.ResponseBean
import com.calmevel.zhwmodule.bean.OrderDetailInfoBean
import com.calmevel.zhwmodule.bean.PassInfoBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The module's server api (host "ZHW_HOST"). Each method answers the {code, msg, data} envelope.
 */
interface ZhwApiServiceKt {

    /** The game login data of the order that orderIdSign (the signed order id) names. */
    @GET("zhw/order/loginData")
    suspend fun queryLoginData(@Query("orderIdSign") orderIdSign: String?): ResponseBean<PassInfoBean>

    /** The order's face verification result: 1 passed, 0 not yet, 2 failed. */
    @GET("zhw/order/faceResult")
    suspend fun getOrderFaceResult(@Query("orderId") orderId: String): ResponseBean<Int>

    /** The money (pay / renew) detail of an order. */
    @GET("zhw/order/moneyDetail")
    suspend fun getMoneyOrderDetail(@Query("orderId") orderId: String): ResponseBean<OrderDetailInfoBean>
}
