package com.calmevel.zubajie.home.bean

import androidx.annotation.Keep

/**
 * A game of the home switcher; gameId "0" is the recommended list. isSelect is set on the client.
 */
@Keep
data class GameBean(
    val gameId: String?,
    val name: String?,
    val icon: String?,
    var isSelect: Boolean = false,
)
