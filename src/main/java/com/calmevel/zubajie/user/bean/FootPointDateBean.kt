package com.calmevel.zubajie.user.bean

import androidx.annotation.Keep

/**
 * A day header of the footprints; isSelect ticks when every account of the day is selected.
 */
@Keep
data class FootPointDateBean(val date: String, var isSelect: Boolean)
