package com.calmevel.zhwmodule.bean

import androidx.annotation.Keep

/**
 * An order's detail as the money (pay/renew) flows read it; extendData holds the flow's own data.
 */
@Keep
data class OrderDetailInfoBean(
    val orderId: String? = null,
    val orderNo: String? = null,
    val status: Int? = null,
    val totalFee: Double? = null,
    var extendData: Any? = null,
)
