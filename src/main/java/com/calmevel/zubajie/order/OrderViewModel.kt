package com.calmevel.zubajie.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.httpmodule.ResponseBean
import com.calmevel.zubajie.base.RxViewModel
import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.detail.bean.AccountDetailBean
import com.calmevel.zubajie.order.bean.ConfirmOrderBean
import com.calmevel.zubajie.order.bean.CreateOrderBean
import com.google.gson.JsonObject
import com.ooimi.network.expand.getDefaultApiService
import com.ooimi.network.expand.safeApiRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The confirm-order page's requests. The create requests post their whole answer (null when the
 * request failed), so the page closes its loading dialog whatever came back; a refusal is toasted.
 */
class OrderViewModel : RxViewModel() {
    private val apiService = getDefaultApiService(MainApiService::class.java)

    val mAccountDetailForOrderLD = MutableLiveData<AccountDetailBean?>()
    val mConfirmOrderLD = MutableLiveData<ConfirmOrderBean?>()
    val mCheckCreateOrderLD = MutableLiveData<ResponseBean<Any>?>()
    /** The balance does not pay the order: the page opens the payment dialog for the rest. */
    val mDirectPayOrderLD = MutableLiveData<CreateOrderBean?>()
    val mCreateOrderLD = MutableLiveData<ResponseBean<CreateOrderBean>?>()

    fun accountDetailForOrder(accountId: String, type: Int) {
        safeApiRequest<AccountDetailBean> {
            api = { apiService.accountDetailForOrder(accountId, type) }
            onSuccess { mAccountDetailForOrderLD.value = it }
        }
    }

    fun confirmOrder(body: JsonObject) {
        safeApiRequest<ConfirmOrderBean> {
            api = { apiService.confirmOrder(body) }
            onSuccess { mConfirmOrderLD.value = it }
        }
    }

    fun reletConfirmOrder(body: JsonObject) {
        safeApiRequest<ConfirmOrderBean> {
            api = { apiService.reletConfirmOrder(body) }
            onSuccess { mConfirmOrderLD.value = it }
        }
    }

    /** The balance pays the order: it is created (mCreateOrderLD); else the rest is to pay (mDirectPayOrderLD). */
    fun preCreateOrder(body: JsonObject) {
        post(mCreateOrderLD, { apiService.preCreateOrder(body) }) {
            if (it.data?.needPay == true) {
                mDirectPayOrderLD.value = it.data
                false
            } else true
        }
    }

    fun checkCreateOrder(accountId: String, realFee: String) {
        post(mCheckCreateOrderLD, { apiService.checkCreateOrder(accountId, realFee) })
    }

    fun createOrder(body: JsonObject) {
        post(mCreateOrderLD, { apiService.createOrder(body) })
    }

    fun reletOrder(body: JsonObject) {
        post(mCreateOrderLD, { apiService.reletOrder(body) })
    }

    /** Posts the answer to liveData unless accept (asked on a success) says it was handled otherwise. */
    private fun <T> post(
        liveData: MutableLiveData<ResponseBean<T>?>,
        request: suspend () -> ResponseBean<T>,
        accept: (ResponseBean<T>) -> Boolean = { true },
    ) {
        viewModelScope.launch {
            val response = try {
                request()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ToastUtils.showShort("网络连接失败，请稍后重试")
                null
            }
            if (response != null && !response.isSuccess) ToastUtils.showShort(response.msg)
            if (response == null || !response.isSuccess || accept(response)) liveData.value = response
        }
    }
}
