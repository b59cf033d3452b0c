package com.calmevel.zubajie.order.bean

import androidx.annotation.Keep

/**
 * A user's coupon: status 0 usable, 1 expired, 2 used. Every field may be null.
 */
@Keep
data class CouponBean(
    val id: String?,
    val couponName: String?,
    val couponDesc: String?,
    val remark: String?,
    val minimumDesc: String?,
    val descColor: String?,
    val couponMoney: Float?,
    val status: Int?,
    var isCheck: Boolean = false,
)
