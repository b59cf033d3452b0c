/*
 * Each call starts one request, and only its success handler posts to a LiveData the activity
 * observes. Email codes go through FetchEmailVerifyCodeCallback with the order number, so the page
 * can tell which order a code belongs to.
 */
package com.calmevel.zubajie.order

import androidx.lifecycle.MutableLiveData
import com.calmevel.zubajie.base.RxViewModel
import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.order.bean.OrderDetailBean
import com.ooimi.network.expand.getDefaultApiService
import com.ooimi.network.expand.safeApiRequest

/**
 * The order detail page: the order, and the email verification codes fetched for it
 * (order number and code).
 */
class OrderDetailActivityViewModel : RxViewModel() {
    private val apiService = getDefaultApiService(MainApiService::class.java)

    val orderDetailLiveData = MutableLiveData<OrderDetailBean>()
    /**
     * The pair's first element is the order number and its second is the code.
     */
    val emailVerifyCodeLiveData = MutableLiveData<Pair<String, String>>()

    fun getOrderDetail(orderNo: String) {
        safeApiRequest<OrderDetailBean> {
            api = { apiService.getOrderDetail(orderNo) }
            onSuccess { orderDetailLiveData.value = it }
        }
    }

    fun fetchEmailVerifyCode(orderNo: String) {
        safeApiRequest<String> {
            api = { apiService.fetchEmailVerifyCode(orderNo) }
            onSuccess(FetchEmailVerifyCodeCallback(this@OrderDetailActivityViewModel, orderNo))
        }
    }
}
