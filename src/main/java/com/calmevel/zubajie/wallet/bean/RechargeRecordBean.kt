/*
 * Holds one recharge record entry with status, amount, pay type, time and refund fields, all
 * mutable and nullable; @Keep stops shrinking from removing or renaming it.
 */
package com.calmevel.zubajie.wallet.bean

import androidx.annotation.Keep

@Keep
class RechargeRecordBean {
    var chargeRecordId: Long? = null // 充值记录id

    var status: Int? = 0 // 交易状态
    var statusDesc: String? = null // 状态描述

    var money: String? = null // 金额
    var number: String? = null // 数量

    var payType: Int? = null // 支付方式
    var payNameDesc: String? = null// 支付方式描述

    var serviceTime: Long? = 0
    var time: String? = null // 时间
    var refundStatus : Int? = null // 退款状态

}
