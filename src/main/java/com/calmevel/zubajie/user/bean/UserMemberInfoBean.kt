package com.calmevel.zubajie.user.bean

import androidx.annotation.Keep

/**
 * The VIP card: status 1 is a member; memberLevel 5 month, 10 quarter, 15 year; endTime in ms.
 */
@Keep
data class UserMemberInfoBean(
    val status: Int?,
    val memberLevel: Int?,
    val discountPriceTotal: Float?,
    val redPacketPriceTotal: Float?,
    val endTime: Long?,
    val hasDiscountMoney: Float?,
)
