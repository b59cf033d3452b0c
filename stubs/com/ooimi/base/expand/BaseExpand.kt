// Stand-in for the unserved com.ooimi base library: null defaults.
package com.ooimi.base.expand

fun Boolean?.nullAsFalse(): Boolean = this ?: false

@JvmName("nullAsFalseOf")
fun nullAsFalse(value: Boolean?): Boolean = value ?: false

fun String?.nullAsBlank(): String = this ?: ""
