// Stand-in for the Alipay SDK (payment SDK, not to be had here): every payment answers unpaid unless test code sets paid.
package com.alipay.sdk.app

import android.app.Activity
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder

class PayTask(private val activity: Activity?) {
    /**
     * The Alipay result map: resultStatus "6001" (not paid). When [paid], the order string's
     * notify_url is told out_trade_no was paid (as Alipay tells the merchant's server), then "9000".
     */
    fun payV2(orderInfo: String?, showLoading: Boolean): Map<String, String> {
        if (!paid) return mapOf("resultStatus" to "6001", "result" to "", "memo" to "未支付")
        val params = orderInfo.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            k to URLDecoder.decode(v, "UTF-8")
        }
        val notifyUrl = params["notify_url"] ?: return mapOf("resultStatus" to "4000", "result" to "", "memo" to "订单参数错误")
        val connection = URL(notifyUrl).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("out_trade_no=${params["out_trade_no"]}&trade_status=TRADE_SUCCESS".toByteArray()) }
        val ok = connection.responseCode == 200
        connection.disconnect()
        return if (ok) mapOf("resultStatus" to "9000", "result" to orderInfo.orEmpty(), "memo" to "")
        else mapOf("resultStatus" to "4000", "result" to "", "memo" to "支付失败")
    }

    companion object {
        /** Set by test code only: payments then succeed. */
        @JvmStatic
        var paid = false
    }
}
