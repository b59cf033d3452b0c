/*
 * Kotlin extension helpers for money and null handling. Amounts move between decimals and whole
 * hundredths through BigDecimal values built from strings, and the division helpers return an
 * empty string when their block does not complete.
 */
@file:JvmName("KtExpandKt")

package com.calmevel.zubajie.page.order.util

import com.ooimi.expand.safetyExecute

import java.math.BigDecimal

/**
 * 安全乘法，结果100倍放大
 */
fun Float?.times100(): Int {
    this ?: return 0
    // Going through toString keeps the printed decimal, so 12.34f becomes 1234, and intValue drops
    // any digits past the hundredths.
    return toString().toBigDecimal().multiply("100".toBigDecimal()).intValue()
}

/**
 * 减法，结果保留两位小数
 */
fun String?.subtract(target: String): Float {
    val bBigDecimal = BigDecimal(this)  // 被减数
    val aBigDecimal = BigDecimal(target)  // 减数
    // Truncates toward zero: "10.009" minus "3" gives 7.00.
    return bBigDecimal.subtract(aBigDecimal).setScale(2, BigDecimal.ROUND_DOWN).toFloat()
}

/**
 * 安全除法，被除数缩小100倍
 */
fun Int?.div100(): String {
    var doResult = ""
    safetyExecute {
        // A null receiver counts as 0, so 1999 becomes "19.99" and 5 becomes "0.05".
        doResult = BigDecimal((this ?: 0.0F).toString()).divide(BigDecimal("100"), 2, BigDecimal.ROUND_DOWN).toPlainString()
    }
    return doResult
}

/**
 * 安全除法，被除数缩小100倍
 */
fun String?.div100(): String {
    var doResult = ""
    safetyExecute {
        val a = BigDecimal(this)  // 被除数
        val b = BigDecimal("100")  // 除数
        doResult = a.divide(b, 2, BigDecimal.ROUND_DOWN).toPlainString()
    }
    return doResult
}

/**
 * 安全除法，带除数
 */
fun Int?.divRatio(ratio: String, newScale: Int): String {
    var doResult = ""
    safetyExecute {
        // For example, 7 with ratio "3" and scale 2 gives "2.33".
        doResult = BigDecimal((this ?: 0.0F).toString()).divide(BigDecimal(ratio), newScale, BigDecimal.ROUND_DOWN).toPlainString()
    }
    return doResult
}

/**
 * 安全数组取值
 */
fun <T : Any?> List<T>?.safeGet(index: Int): T? {
    // A null list, a negative index or an index past lastIndex all give null, the same result as a
    // null element.
    return if (this.isNullOrEmpty() || index < 0 || this.lastIndex < index) {
        null
    } else this[index]
}

/**
 * 空安全，空时为false
 */
fun Boolean?.nullAsFalse(): Boolean = this ?: false

/**
 * 空安全，空时的默认值
 */
fun Int?.nullOr(defaultValue: Int): Int = this ?: defaultValue

/**
 * 安全获取数组
 */
fun <T: Any?> ArrayList<T>?.orArrayEmpty(): ArrayList<T> = this ?: arrayListOf()
