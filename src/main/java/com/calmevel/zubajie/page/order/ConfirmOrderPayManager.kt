/*
 * Runs a wallet payment for the confirm-order page and routes the result back to it. bind keeps
 * only a weak reference to the activity and retries any stored result each time the view model's
 * dataCombined emits, while unbind clears that reference. walletPay requests a PayBean from the
 * API, maps the pay type to a channel, tracks the start and hands off to PayEntry. On success the
 * current activity gets onPaySucceed, or pendingPayBean keeps the bean until checkPendingPay can
 * deliver it. walletPay does nothing unless bind was called first.
 */
package com.calmevel.zubajie.page.order

import com.blankj.utilcode.util.ToastUtils
import com.calmevel.pay.PayEntry
import com.calmevel.tracking.v2.DataTrackingSDKV2
import com.calmevel.tracking.v2.TrackingConstants
import com.calmevel.tracking.v2.bean.FailReason
import com.calmevel.zubajie.page.common.api.MainApiService
import com.calmevel.zubajie.page.wallet.RechargeActivity
import com.calmevel.zubajie.page.wallet.bean.PayBean
import com.ooimi.network.request.ApiRequest
import java.lang.ref.WeakReference

object ConfirmOrderPayManager {

    /**
     * Weak so the singleton does not hold the page; it is null before bind and after unbind.
     */
    private var activityRef: WeakReference<ConfirmOrderActivity>? = null

    internal val apiService: MainApiService = ApiRequest.getDefaultApiService(MainApiService::class.java)

    // 绑定数据并持有弱引用
    fun bind(activity: ConfirmOrderActivity) {
        activityRef = WeakReference(activity)

        // 页面数据就绪后处理暂存的支付结果
        activity.viewModel.dataCombined.observe(activity) {
            checkPendingPay()
        }

    }

    // 生命周期解绑 不要页面泄漏
    fun unbind() {
        activityRef = null
    }


    /**
     * 钱包支付
     */
    fun walletPay(
        type: Int,
        number: Float,
        onDismissDialog: () -> Unit
    ) {
        // With no bound activity the call returns without a request, loading state or callbacks.
        val activity = activityRef?.get() ?: return
        ApiRequest.safeApiRequest<PayBean> {
            setApi {
                apiService.walletPay(type, number)
            }
            onLoading {
                activity.showLoading()
            }
            onSuccess { payBean ->
                val channel = when (type) {
                    RechargeActivity.PAY_TYPE_ALI -> PayEntry.PayChannel.ALIPAY
                    RechargeActivity.PAY_TYPE_SCHEME_WECHAT -> PayEntry.PayChannel.SCHEME_WECHAT
                    else -> PayEntry.PayChannel.UNION_WECHAT
                }
                // This label is used only for tracking, and every type except PAY_TYPE_ALI is
                // reported as WeChat.
                val payMethod = if (type == RechargeActivity.PAY_TYPE_ALI) "支付宝" else {
                    "微信"
                }
                // 支付开始埋点
                DataTrackingSDKV2.trackPaymentStart(
                    pageName = "ConfirmOrderActivity",
                    orderId = payBean.tradeNo,
                    orderAmount = number,
                    payMethod = payMethod
                ).submitTo(
                    flowId = TrackingConstants.TrackingFlow.ORDER
                )

                PayEntry.pay(
                    activity,
                    channel, payBean.tradeNo, payBean.payment, number
                ) {
                    onSuccess {
                        // 支付成功埋点
                        DataTrackingSDKV2.trackPaymentBack(
                            pageName = "ConfirmOrderActivity",
                            orderId = payBean.tradeNo,
                            orderAmount = number,
                            payMethod = payMethod
                        ).submitTo(
                            flowId = TrackingConstants.TrackingFlow.ORDER
                        )
                        ToastUtils.showShort("支付成功")
                        // 支付成功 通知页面，页面不在时暂存结果
                        activityRef?.get()?.onPaySucceed(payBean) ?: run { pendingPayBean = payBean }
                    }
                    onFailureWithoutDialog { code, msg ->
                        // 支付失败埋点
                        DataTrackingSDKV2.trackPaymentBack(
                            pageName = "ConfirmOrderActivity",
                            orderId = payBean.tradeNo,
                            orderAmount = number,
                            payMethod = payMethod,
                            failReason = FailReason(code = code?.toInt(), message = msg)
                        ).submitTo(
                            flowId = TrackingConstants.TrackingFlow.ORDER,
                            payloadKey = "failReason"
                        )
                        ToastUtils.showShort("支付失败：$msg")
                    }
                    // 从支付宝/微信页面返回时
                    onReturnFromPay {
                        // Runs on return from the payment app, separate from the success and
                        // failure handlers.
                        onDismissDialog.invoke()
                    }
                }
            }
            onHideLoading {
                activity.dismissLoading()
            }
        }
    }

    // 支付成功时页面不在，暂存待处理的支付结果
    private var pendingPayBean: PayBean? = null

    private fun checkPendingPay() {
        val activity = activityRef?.get()
        val bean = pendingPayBean
        // The bean is cleared only after delivery, so it stays pending until an activity is bound
        // and dataCombined emits.
        if (activity != null && bean != null) {
            activity.onPaySucceed(bean)
            pendingPayBean = null
        }
    }
}
