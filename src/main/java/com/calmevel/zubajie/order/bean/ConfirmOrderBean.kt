package com.calmevel.zubajie.order.bean

import androidx.annotation.Keep

/**
 * The price of an order as the server worked it out: totalFee (hours by price), timeRentalFee
 * (the time discount), the coupon, realFee (what the order costs) and the user's balance.
 * sysAutoCouponId is the coupon the server picked; memberOrderVo the offer to open VIP with it.
 */
@Keep
data class ConfirmOrderBean(
    val totalFee: String? = null,
    val timeRentalFee: Float? = null,
    val couponFee: Float? = null,
    val realFee: Float? = null,
    val balance: Float? = null,
    val blockVipCardNo: String? = null,
    val sysAutoCouponId: String? = null,
    val userDiamondCouponVoList: List<CouponBean>? = null,
    val memberOrderVo: MemberOrderVo? = null,
)

/** The VIP card offered with the order: its price and the member coupons it brings. */
@Keep
data class MemberOrderVo(
    val realPrice: Float? = null,
    val title: String? = null,
    val userDiamondCouponVoList: List<CouponBean>? = null,
)

/** A created order (or, before payment, whether the balance paid it: needPay false). */
@Keep
data class CreateOrderBean(val orderNo: String? = null, val needPay: Boolean? = null, val payAmount: Float? = null)
