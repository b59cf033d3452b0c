package com.calmevel.zhwmodule.bean

import androidx.annotation.Keep

/**
 * The game login data of an order: how the rented account signs in to the game.
 */
@Keep
data class PassInfoBean(
    val orderId: String? = null,
    val gameAccount: String? = null,
    val gamePassword: String? = null,
    val loginType: Int? = null,
)
