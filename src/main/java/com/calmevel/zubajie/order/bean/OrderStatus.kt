/*
 * Ties each integer order state code to an action label, a white text colour and a background
 * colour read from resources when the enum first loads.
 */
package com.calmevel.zubajie.order.bean

import androidx.annotation.ColorInt
import androidx.annotation.Keep

import f.i.l.f.e.f0.ResUtils
import com.calmevel.zubajie.R

@Keep
enum class OrderStatus(
    val state: Int, val title: String, @ColorInt val textColor: Int, @ColorInt val backColor: Int
) {
    InProgress(
        1,
        "续租",
        ResUtils.getColor(R.color.white),
        ResUtils.getColor(R.color.app_theme_color)
    ),

    End(
        2,
        "再来一单",
        ResUtils.getColor(R.color.white),
        ResUtils.getColor(R.color.c_FFA23A)
    ),

    Cancel(
        3,
        "重新下单",
        ResUtils.getColor(R.color.white),
        ResUtils.getColor(R.color.app_theme_color_20p)
    );

    companion object {
        fun init(code: Int?): OrderStatus? {
            // A null code returns null straight away, and an unmatched code such as 4 also gives
            // null.
            val state = code ?: return null
            return OrderStatus.values().firstOrNull { it.state == state }
        }
    }
}
