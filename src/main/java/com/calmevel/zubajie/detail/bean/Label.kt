package com.calmevel.zubajie.detail.bean

import androidx.annotation.Keep

/**
 * A tag on an account card: its text and colours ("#RRGGBB").
 */
@Keep
data class Label(var content: String? = null, var color: String? = null, var backColor: String? = null)

