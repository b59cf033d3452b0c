/*
 * Carries membership payment options; isFullDeduction reports whether the diamond balance covers
 * realPrice.
 */
package com.calmevel.zubajie.page.user.bean

import androidx.annotation.Keep

@Keep
class OpenVipPayTypeBean {
    var balanceNotEnoughDesc: String? = null
    var diamondBalance: Float? = 0f
    var currentWxPayType: Int = 0
    var memberConfigId: Long? = 0L
    var realPrice: Double? = 0.00
    var paymentType: List<Int>? = null
    var onlyPdd: Boolean? = false

    /**
     * Nulls count as zero. A balance of 30 against a price of 30.0 returns true.
     */
    fun isFullDeduction(): Boolean {
        return (diamondBalance ?: 0f).toDouble() >= (realPrice ?: 0.00)
    }
}
