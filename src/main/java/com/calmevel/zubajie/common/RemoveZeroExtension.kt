/*
 * Formats numbers without trailing zeros: "2.50" becomes "2.5", 3.0f becomes "3", and a null
 * receiver gives "null".
 */
package com.calmevel.zubajie.common

fun Float?.removeLastZero(): String {
    var str = this.toString()
    // Zeros are trimmed only after a dot, so "100" keeps its zeros.
    if (str.contains(".")) {
        str = str.trimEnd('0').trimEnd('.')
    }
    return str
}

fun String?.removeLastZero(): String {
    var str = this.toString()
    if (str.contains(".")) {
        str = str.trimEnd('0').trimEnd('.')
    }
    return str
}
