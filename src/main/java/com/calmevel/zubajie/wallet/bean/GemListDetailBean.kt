package com.calmevel.zubajie.wallet.bean

import androidx.annotation.Keep

/**
 * A wallet bill entry: type 0 spent, 1 income.
 */
@Keep
data class GemListDetailBean(
    val title: String?,
    val dateDes: String?,
    val remark: String?,
    val balance: Any?,
    val type: Int?,
    val diamondNum: Any?,
)
