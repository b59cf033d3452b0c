/*
 * Runs the pay-then-renew flow for renewing a rental order. getRenewalData loads the order details
 * into renewalData and stores the order number. walletPay asks the server for a payment and passes
 * the returned payload to either the Alipay SDK or the WeChat path through UnionPay. When the SDK
 * reports success, the charge status is polled, and only a confirmed charge calls onPaySucceed,
 * which runs renewalOrder to extend the order by the chosen hours. renewalOrder reads orderNo and
 * renewalData, so getRenewalData must have run first.
 */
package com.calmevel.zubajie.page.order

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.pay.UnionPay
import com.calmevel.pay.listener.PayResultListener
import com.calmevel.zhwmodule.bean.OrderDetailInfoBean
import com.calmevel.zubajie.page.common.api.MainApiService
import com.calmevel.zubajie.page.order.bean.OrderDetailBean
import com.calmevel.zubajie.page.order.bean.RenewInfoBean
import com.calmevel.zubajie.page.wallet.RechargeActivity
import com.calmevel.zubajie.page.wallet.bean.PayBean
import com.calmevel.zubajie.page.wallet.bean.PayResult
import com.google.gson.JsonObject
import com.ooimi.base.viewmodel.BaseViewModel
import com.ooimi.network.expand.getApiService
import com.ooimi.network.expand.getDefaultApiService
import com.ooimi.network.expand.repeatOperate
import com.ooimi.network.expand.safeApiRequest
import com.ooimi.network.expand.safeApiRequestAwait
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RenewalRechargeActivityViewModel : BaseViewModel() {

    internal val apiService = getDefaultApiService(MainApiService::class.java)

    internal val zhwApiService = getApiService("ZHW_HOST", MainApiService::class.java)

    val renewalData: MutableLiveData<OrderDetailInfoBean> = MutableLiveData()

    /**
     * Set by getRenewalData and sent as "orderNo" by renewalOrder. It stays an empty string until
     * getRenewalData is called.
     */
    private var orderNo: String? = ""

    /** 统一付款 */
    fun walletPay(payType: Int?, money: Double, hours: Int?) {
        // A null payType is sent to the server as -1.
        safeApiRequest<PayBean> {
            setApi {
                apiService.orderPay(
                    true,
                    payType ?: -1,
                    money,
                )
            }
            onLoading { showLoading("正在处理中...") }
            onSuccess {
                try {
                    // Any value other than PAY_TYPE_ALI, including null, takes the WeChat path.
                    if (payType == RechargeActivity.PAY_TYPE_ALI) {
                        aliPay(it, hours)
                    } else {
                        wChatPay(it, hours)
                    }
                } catch (e: Exception) {
                    // Exceptions thrown while starting either payment are caught here and shown as
                    // a generic failure toast instead of escaping the callback.
                    e.printStackTrace()
                    ToastUtils.showLong("支付失败，请稍后重试")
                }
            }
            onHideLoading { dismissLoading() }
        }
    }


    /** 根据临时订单号获取详细信息 */
    fun getRenewalData(orderNo: String?, outOrderId: String?) {
        this.orderNo = orderNo
        safeApiRequest<OrderDetailInfoBean> {
            setApi {
                apiService.getRenewalData(type = 1, outOrderId = outOrderId)
            }
            onBeforeHandler {
                // extendData arrives untyped. Converting it to JSON and back turns it into a
                // RenewInfoBean, so currentWxPayType and renewalOrder can later cast it.
                it?.extendData = GsonUtils.fromJson(GsonUtils.toJson(it?.extendData), RenewInfoBean::class.java) as? Any
                it
            }
            onSuccess {
                renewalData.value = it
            }
            onFailed { msg, code ->
                ToastUtils.showLong("${msg}[$code]")
                // A failed load shows the message with its code, then closes the page.
                finishPage()
            }
        }
    }

    /** 当前微信支付类型 */
    val currentWxPayType: Int
        get() {
            // Returns -1 when no data is loaded yet or when extendData is not a RenewInfoBean.
            return try {
                (renewalData.value?.extendData as? RenewInfoBean)?.currentWxPayType ?: -1
            } catch (e: Exception) {
                -1
            }
        }

    /** 支付宝支付 */
    internal fun aliPay(payBean: PayBean?, hours: Int?) {
        // payV2 waits for the Alipay screen to return, so it runs on the IO dispatcher rather than
        // the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val alipay = PayTask(getActivity())
                val result: Map<String, String> = alipay.payV2(payBean?.payment ?: "", true)
                PayResult(result).run {
                    // "9000" is Alipay's success status. The payment still counts as done only
                    // after the server confirms it through checkPayStatus.
                    if (this.resultStatus == "9000") {
                        //支付成功处理逻辑
                        checkPayStatus(payBean?.tradeNo, hours)
                    } else {
                        ToastUtils.showLong("支付失败:$memo")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /** 轮询查询支付结果 */
    private fun checkPayStatus(tradeNo: String?, hours: Int?) {
        // Each attempt is finished when getChargeStatus returns 1. onComplete then renews the
        // order, and onEnd warns the user when the value it receives is not 1.
        repeatOperate(10, 1000) {
            onLoading { showLoading("正在查询支付状态...") }
            onExecute {
                val result = safeApiRequestAwait { apiService.getChargeStatus(tradeNo ?: "") }
                return@onExecute result == 1
            }
            onComplete {
                onPaySucceed(hours)
                ToastUtils.showLong("支付成功")
            }
            onEnd {
                if (it != 1) {
                    ToastUtils.showLong("未查询到支付结果，请稍后再试")
                }
            }
            onHideLoading { dismissLoading() }
        }
    }


    /** 微信支付 */
    internal fun wChatPay(payBean: PayBean?, hours: Int?) {
        UnionPay.wechatPay(getActivity(), (payBean?.payment ?: ""), object : PayResultListener {
            override fun onPayResult(success: Boolean, msg: String) {
                if (success) {
                    // The WeChat path uses the same server polling as the Alipay path, so both
                    // confirm payment the same way.
                    checkPayStatus(payBean?.tradeNo, hours)
                } else {
                    ToastUtils.showLong("支付失败:$msg")
                }
            }
        })
    }


    /** 支付成功 */
    fun onPaySucceed(hours: Int?) {
        // checkPayStatus can be reached from aliPay's IO coroutine. Switching to Main lets
        // renewalOrder read renewalData.value and show loading.
        viewModelScope.launch(Dispatchers.Main) {
            renewalOrder(hours)
        }
    }


    /** 租赁续租订单 */
    fun renewalOrder(hours: Int?) {
        val params = JsonObject().apply {
            addProperty("type", 1)
            addProperty("orderNo", orderNo)
            addProperty("rentHour", hours)
            // blockVipCardNo is added only when extendData was converted to a RenewInfoBean and
            // the card number is not empty. Otherwise the field is left out.
            renewalData.value?.extendData.let {
                if (it is RenewInfoBean) {
                    val blockVipCardNo = it.blockVipCardNo
                    if (!TextUtils.isEmpty(blockVipCardNo)) {
                        addProperty("blockVipCardNo", blockVipCardNo)
                    }
                }
            }
        }
        safeApiRequest<OrderDetailBean> {
            onLoading { showLoading("正在处理中...") }
            setApi { apiService.renewalOrder(params) }
            // The renewal counts as done on a success that has empty data. The page then closes.
            onSuccessEmptyData {
                ToastUtils.showLong("续租成功")
                finishPage()
            }
            onHideLoading { dismissLoading() }
        }
    }

}
