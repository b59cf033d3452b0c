/*
 * Drives an order confirmation screen. It loads account detail and confirmation data, and merges
 * them into one LiveData once both have arrived. It runs a pre-check before creating an order,
 * then creates the order and reports the outcome to tracking. Results reach the screen through the
 * LiveData fields and optional callbacks. dataCombined only emits after both getOrderDetail and
 * confirmOrder have succeeded at least once.
 */
package com.calmevel.zubajie.page.order

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.httpmodule.RxSchedulers
import com.calmevel.tracking.v2.DataTrackingSDKV2
import com.calmevel.tracking.v2.TrackingConstants
import com.calmevel.tracking.v2.bean.FailReason
import com.calmevel.zubajie.page.common.api.MainApiService
import com.calmevel.zubajie.page.common.cbean.UserBehaviorEnum
import com.calmevel.zubajie.page.detail.bean.AccountDetailBean
import com.calmevel.zubajie.page.order.bean.ConfirmOrderBean
import com.calmevel.zubajie.page.order.bean.OrderDetailBean
import com.google.gson.JsonObject
import com.ooimi.base.viewmodel.BaseViewModel
import com.ooimi.network.expand.safeApiRequest
import com.ooimi.network.request.ApiRequest

class ConfirmOrderActivityViewModel : BaseViewModel() {

    private val apiService = ApiRequest.getDefaultApiService(MainApiService::class.java)
    val accountDetail = MutableLiveData<AccountDetailBean>()
    val confirmData = MutableLiveData<ConfirmOrderBean>()
    /**
     * Set to 0 after a passed pre-check and to 2 when the pre-check fails with USER_NO_BALANCE_V2.
     * No other value is written here.
     */
    val checkOrderResult = MutableLiveData<Int>()
    val createOrder = MutableLiveData<OrderDetailBean>()

    //账号详情和确认数据都有值后才合并下发
    val dataCombined = MediatorLiveData<Pair<AccountDetailBean, ConfirmOrderBean>>()

    init {
        dataCombined.apply {
            // Both sources run the same check, so whichever arrives second produces the first
            // Pair. After that, any update to either source re-emits it with the other's latest
            // value.
            addSource(accountDetail) {
                if (accountDetail.value != null && confirmData.value != null) {
                    value = Pair(accountDetail.value!!, confirmData.value!!)
                }
            }
            addSource(confirmData) {
                if (accountDetail.value != null && confirmData.value != null) {
                    value = Pair(accountDetail.value!!, confirmData.value!!)
                }
            }
        }
    }

    //提交订单
    fun createOrder(data: JsonObject) {

        //上报创建订单结果
        fun trackOrderResult(bean: AccountDetailBean?, reason: FailReason? = null) {
            // Success is derived from reason being null, so a call without a FailReason reports
            // success. The asset ids are null when no account detail had loaded.
            DataTrackingSDKV2.trackOrderResult(page = "ConfirmOrderActivity",
                assetId = bean?.gameId,
                assetSubclassId = bean?.gameType,
                failReason = reason,
                success = reason == null).submitTo(
                TrackingConstants.TrackingFlow.ORDER,
                "failReason"
            )
        }

        // Read before the request starts, so tracking uses the account detail present at call
        // time, even if accountDetail changes before the response.
        val tempBean = accountDetail.value
        safeApiRequest<OrderDetailBean> {
            setApi { apiService.createOrder(data) }
            onLoading { showLoading() }
            onSuccess {
                trackOrderResult(tempBean)
                createOrder.value = it
            }
            // Failure only reports tracking, and createOrder is left unchanged.
            onFailed { msg, code ->
                trackOrderResult(tempBean, FailReason(code, msg))
            }
            onHideLoading { dismissLoading() }
        }
    }

    fun confirmOrder(data: JsonObject, function: ((ConfirmOrderBean?) -> Unit)? = null) {
        safeApiRequest<ConfirmOrderBean> {
            setApi { apiService.confirmOrder(data) }
            onSuccess {
                confirmData.value = it
                // confirmData is updated on every success. The callback gets the bean only when
                // confirmOkButtonName is non-empty: for example, an empty name yields null.
                if (it.confirmOkButtonName.isNotEmpty()) {
                    function?.invoke(it)
                } else {
                    function?.invoke(null)
                }
            }
        }
    }

    fun getOrderDetail(accountId: String?) {
        safeApiRequest<AccountDetailBean> {
            setApi { apiService.getOrderDetail(accountId) }
            onSuccess {
                accountDetail.value = it
                userBehaviorV2(
                    UserBehaviorEnum.AcquisitionAccountToAccountDetail,
                    UserBehaviorEnum.AcquisitionAccountToOrder
                )
            }
            // On failure only the account-detail behavior is recorded. On success the order
            // behavior is recorded as well.
            onFailed { _, _ ->
                userBehaviorV2(
                    UserBehaviorEnum.AcquisitionAccountToAccountDetail
                )
            }
        }
    }

    //创建订单之前的预校验
    fun preCreateOrder(
        data: JsonObject,
        onSuccess: () -> Unit,
        function: ((code: Int?, msg: String?) -> Unit)? = null
    ) {
        safeApiRequest<Any> {
            setApi { apiService.preCreateOrder(data) }
            // The request's own toast is suppressed so the failure branch decides what to show.
            // Only the else branch toasts the message.
            showToast = false
            onLoading { showLoading() }
            // A passed check carries no payload, so it is handled through onSuccessEmptyData.
            onSuccessEmptyData {
                checkOrderResult.value = 0
                onSuccess.invoke()
            }
            onFailed { msg, code ->
                when (code) {
                    // This code is surfaced only through checkOrderResult. The callback is not
                    // invoked.
                    RxSchedulers.USER_NO_BALANCE_V2 -> {
                        checkOrderResult.value = 2
                    }
                    // These codes forward code and msg to the callback without a toast.
                    1000001, RxSchedulers.USER_NO_BALANCE -> {
                        function?.invoke(code, msg)
                    }
                    else -> {
                        ToastUtils.showShort(msg)
                        // A null code becomes -1, so the callback always gets a non-null code in
                        // this branch.
                        function?.invoke(code ?: -1, msg)
                    }
                }
            }
            onHideLoading {
                dismissLoading()
            }
        }
    }

    fun userBehaviorV2(vararg bhvType: UserBehaviorEnum) {
    }

}
