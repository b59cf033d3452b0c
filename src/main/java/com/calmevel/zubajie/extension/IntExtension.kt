package com.calmevel.zubajie.extension

/**
 * The value, or value when it is null.
 */
fun Int?.nullOr(value: Int): Int = this ?: value
