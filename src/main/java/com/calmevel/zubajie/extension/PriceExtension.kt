package com.calmevel.zubajie.extension

import java.math.BigDecimal
import java.math.RoundingMode

/** This amount divided by divisor, rounded half up to scale decimals, e.g. "30".divRatio("4", 0) = "8". */
fun String.divRatio(divisor: String, scale: Int): String =
    BigDecimal(this).divide(BigDecimal(divisor), scale, RoundingMode.HALF_UP).toPlainString()

/** a minus b as plain decimal text, e.g. subtract("30.0", "12.5") = "17.5". */
fun subtract(a: String, b: String): String = BigDecimal(a).subtract(BigDecimal(b)).toPlainString()
