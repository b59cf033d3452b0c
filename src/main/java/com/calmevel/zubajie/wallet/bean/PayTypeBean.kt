package com.calmevel.zubajie.wallet.bean

/**
 * A pay-method row: typeDesc "ali", "wx", "huabei" (or "pdd"), type the pay type sent with the order.
 */
data class PayTypeBean(val typeDesc: String, val type: Int, var isSelected: Boolean)
