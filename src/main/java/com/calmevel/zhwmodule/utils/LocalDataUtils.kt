package com.calmevel.zhwmodule.utils

import com.blankj.utilcode.util.SPStaticUtils

/**
 * Small values kept on the device between runs.
 */
object LocalDataUtils {

    fun put(key: String, value: String?) = SPStaticUtils.put(key, value)

    fun put(key: String, value: Boolean) = SPStaticUtils.put(key, value)

    fun remove(key: String) = SPStaticUtils.remove(key)
}
