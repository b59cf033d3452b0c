package com.calmevel.safety.check.bean

import androidx.annotation.Keep

/** An official package of a game and the MD5 of its signing certificate (hex, any case). */
@Keep
data class AppSignBean(val packageName: String? = null, val appSign: String? = null, val name: String? = null)
