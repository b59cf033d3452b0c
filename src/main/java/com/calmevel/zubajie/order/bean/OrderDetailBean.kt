package com.calmevel.zubajie.order.bean

import androidx.annotation.Keep

/**
 * An order of the user. On the home cards orderStatus 1 is unpaid: expireMilliSecond is the time left to pay.
 * In the user's order list and detail: 1 renting (gameAccount/gamePassword to log in, endTime), 2 ended,
 * 3 cancelled; reletOption 1: it can be renewed.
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
    var serverName: String? = null,
    var labels: List<com.calmevel.zubajie.detail.bean.Label>? = null,
    var cloud: Int? = null,
    var createTime: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var rentHour: Int? = null,
    var wholeRealFee: Float? = null,
    var gameAccount: String? = null,
    var gamePassword: String? = null,
    var reletOption: Int? = null,
    var accountGameId: String? = null,
    var gameId: String? = null,
    var accountStartType: Int? = null,
    var complaintStatus: Int? = null,
    var complaintStatusName: String? = null,
    var wholeRentHour: String? = null,
    var expireSecond: Long? = null,
    var timingStop: Boolean? = null,
    var rentStatus: Int? = null,
) {
    val mOrderStatus: OrderStatus? get() = OrderStatus.init(orderStatus)
}
