package com.calmevel.common.expand

import java.math.RoundingMode

/**
 * A price as shown: at most two decimals, no trailing zeros ("12.50" -> "12.5", "8.0" -> "8");
 * null when the text is no number.
 */
fun String.toPrice(): String? =
    toBigDecimalOrNull()?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros()?.toPlainString()

fun Float.toPrice(): String? = toString().toPrice()
