package com.calmevel.zubajie.home.bean

import androidx.annotation.Keep

/**
 * Which new-user popup to show (0 none, 1 coupons received, 2 coupons to claim again, 3-5 first
 * recharge, 7 VIP claim), its picture and prices, and the claim's error text.
 */
@Keep
data class NewUserGuideShowBean(
    var show: Int?,
    val picUrl: String?,
    val price: String?,
    val discount: String?,
    val errorToast: String?,
)
