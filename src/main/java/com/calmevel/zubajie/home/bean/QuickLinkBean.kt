package com.calmevel.zubajie.home.bean

import androidx.annotation.Keep

/**
 * A quick link of a game: type 1 lists the accounts of the link (id), type 2 runs route.
 */
@Keep
data class QuickLinkBean(
    var id: String? = null,
    var name: String? = null,
    var pic: String? = null,
    var type: Int? = null,
    var route: String? = null,
    var isSelected: Boolean = false,
)
