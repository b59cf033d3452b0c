package com.calmevel.zhwmodule.bean

import androidx.annotation.Keep

/**
 * How an order's game is launched; qrLinkPattern matches the game's login QR-code links.
 */
@Keep
data class GameLaunchModelBean(
    val qrLinkPattern: String? = null,
)
