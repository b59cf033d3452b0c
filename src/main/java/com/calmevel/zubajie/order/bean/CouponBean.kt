package com.calmevel.zubajie.order.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A user's coupon: status 0 usable, 1 expired, 2 used. Every field may be null.
 * On an order, userCouponId is the user's coupon, couponId the member coupon, canUse whether the order reaches its minimum.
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
    val couponId: String? = null,
    val userCouponId: String? = null,
    val canUse: Boolean = true,
) : Serializable
