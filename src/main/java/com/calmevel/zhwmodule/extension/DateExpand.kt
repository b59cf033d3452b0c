package com.calmevel.zhwmodule.extension

/**
 * A time left in seconds as hours:minutes:seconds ("01:30:00"); hours go past 24.
 */
fun formatTimeLeft(second: Long?): String {
    val left = second ?: 0L
    return String.format("%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60)
}
