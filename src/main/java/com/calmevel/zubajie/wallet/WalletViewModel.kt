/*
 * Holds the wallet screens' LiveData and fills it from coroutines in viewModelScope, so pending
 * requests stop when the view model is cleared. The launching methods put the response, or null on
 * failure, into their LiveData through the private request helper. isRealName and walletPayAwait
 * instead suspend and return their results through safeApiRequestAwait. walletPay spreads its
 * outcome over three LiveData: a failure message, or the order on the Ali or WeChat LiveData
 * according to type.
 */
package com.calmevel.zubajie.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.httpmodule.ResponseBean
import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.wallet.bean.PayBean
import com.calmevel.zubajie.wallet.bean.RechargeBean
import com.calmevel.zubajie.wallet.bean.RechargeRecordBean
import com.ooimi.network.expand.safeApiRequestAwait
import com.ooimi.network.request.ApiRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The wallet's server calls: recharge tiers, real-name state, pay orders and recharge records.
 * A failed request leaves null in its LiveData.
 */
class WalletViewModel : ViewModel() {
    private val api = ApiRequest.getDefaultApiService(MainApiService::class.java)

    val mDiamondGoodsLD = MutableLiveData<ResponseBean<RechargeBean>?>()

    /** The pay order made by walletPay, by the pay type it was made for. */
    val mAliPayLD = MutableLiveData<ResponseBean<PayBean>?>()
    val mWxPayLD = MutableLiveData<ResponseBean<PayBean>?>()
    val mPayFailedLD = MutableLiveData<String?>()

    val mRechargeRecordLD = MutableLiveData<ResponseBean<List<RechargeRecordBean>>?>()

    fun getDiamondGoods(platform: Int) {
        viewModelScope.launch {
            // Setting value directly, rather than posting it, works because viewModelScope runs on
            // the main dispatcher.
            mDiamondGoodsLD.value = request { api.getDiamondGoods(platform) }
        }
    }

    /**
     * Anything other than an exact true, including null from a failed request, counts as not
     * real-named.
     */
    suspend fun isRealName(): Boolean = safeApiRequestAwait { api.isRealName() } == true

    suspend fun walletPayAwait(type: Int, amount: Float): PayBean? =
        safeApiRequestAwait { api.walletPay(type, amount) }

    fun walletPay(type: Int, amount: Float) {
        viewModelScope.launch {
            val response = request { api.walletPay(type, amount) }
            when {
                // A thrown request gives a fixed network message, while a refused one both shows
                // and posts the server's msg. Only successful responses reach the pay LiveData:
                // PAY_TYPE_ALI goes to the Ali LiveData and every other type goes to the WeChat
                // one.
                response == null -> mPayFailedLD.value = "网络连接失败，请稍后重试"
                !response.isSuccess -> {
                    ToastUtils.showShort(response.msg)
                    mPayFailedLD.value = response.msg
                }
                type == RechargeActivity.PAY_TYPE_ALI -> mAliPayLD.value = response
                else -> mWxPayLD.value = response
            }
        }
    }

    fun getRechargeRecords(pageNum: Int, pageSize: Int) {
        viewModelScope.launch {
            mRechargeRecordLD.value = request { api.getRechargeRecords(pageNum, pageSize) }
        }
    }

    /** The response, or null when the request failed. */
    private suspend fun <T> request(block: suspend () -> ResponseBean<T>): ResponseBean<T>? =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
}
