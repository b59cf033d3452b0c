package com.calmevel.zubajie.user.bean

import androidx.annotation.Keep

/**
 * A game the user is playing on a rented account.
 */
@Keep
data class RentGame(val name: String?, val icon: String?)
