package com.calmevel.common.bean

import androidx.annotation.Keep

/**
 * An app an account is played through (the game, or the launcher it runs in): the package, the
 * version and signature it must be installed with, and where to download it.
 */
@Keep
data class LauncherGameInfo(
    val packageName: String? = null,
    val version: String? = null,
    val appSign: String? = null,
    val isLauncher: Boolean = false,
    val downloadUrl: String? = null,
    val name: String? = null,
)
