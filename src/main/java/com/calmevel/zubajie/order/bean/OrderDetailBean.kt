package com.calmevel.zubajie.order.bean

import androidx.annotation.Keep

/**
 * An order of the user. orderStatus 1 is unpaid: expireMilliSecond is the time left to pay.
 */
@Keep
data class OrderDetailBean(
    var orderNo: String? = null,
    var accountId: String? = null,
    var accountTitle: String? = null,
    var gameName: String? = null,
    var collectPicUrl: String? = null,
    var accountRealPriceHour: String? = null,
    var orderStatus: Int? = null,
    var orderStatusName: String? = null,
    var expireMilliSecond: Long = 0,
)
