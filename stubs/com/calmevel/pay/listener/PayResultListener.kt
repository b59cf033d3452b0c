// Stand-in for the app's pay module (WeChat pay through a union channel, not to be had here): the result callback.
package com.calmevel.pay.listener

interface PayResultListener {
    fun onPayResult(succeed: Boolean, msg: String)
}
