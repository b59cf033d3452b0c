package com.calmevel.zubajie.wallet.bean

import androidx.annotation.Keep

/**
 * A pay order made by the server: its trade number and the order string the pay SDK is handed.
 */
@Keep
data class PayBean(val tradeNo: String?, val payment: String?)
