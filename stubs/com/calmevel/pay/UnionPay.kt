// Stand-in for the app's pay module (WeChat pay through a union channel, not to be had here): every payment answers unpaid unless test code sets paid.
package com.calmevel.pay

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calmevel.pay.listener.PayResultListener
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder

object UnionPay {
    /** Set by test code only: payments then succeed. */
    @JvmStatic
    var paid = false

    /**
     * Answers on the main thread: unpaid, or when [paid] the payment string's notify_url is told
     * out_trade_no was paid (as the channel tells the merchant's server) and it answers paid.
     */
    fun wechatPay(context: Context, payment: String?, listener: PayResultListener) {
        val main = Handler(Looper.getMainLooper())
        if (!paid) {
            main.post { listener.onPayResult(false, "未支付") }
            return
        }
        Thread {
            val ok = try {
                val params = payment.orEmpty().split('&').filter { it.contains('=') }.associate {
                    val (k, v) = it.split('=', limit = 2)
                    k to URLDecoder.decode(v, "UTF-8")
                }
                val connection = URL(params["notify_url"]).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.outputStream.use { it.write("out_trade_no=${params["out_trade_no"]}&trade_status=TRADE_SUCCESS".toByteArray()) }
                (connection.responseCode == 200).also { connection.disconnect() }
            } catch (e: Exception) {
                false
            }
            main.post { listener.onPayResult(ok, if (ok) "支付成功" else "支付失败") }
        }.start()
    }
}
