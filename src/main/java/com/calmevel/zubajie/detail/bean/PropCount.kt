package com.calmevel.zubajie.detail.bean

/**
 * One prop count of an account: a top line (in upColor, "#RRGGBB", when set) and a bottom line of text.
 */
data class PropCount(val upContent: String? = null, val downContent: String? = null, val upColor: String? = null)
