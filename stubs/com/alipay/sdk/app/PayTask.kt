// Stand-in for the Alipay SDK (payment SDK, not to be had here): every payment answers unpaid.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity?) {
    /** The Alipay result map: resultStatus "6001" (not paid), no result. */
    fun payV2(orderInfo: String?, showLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "result" to "", "memo" to "未支付")
}
