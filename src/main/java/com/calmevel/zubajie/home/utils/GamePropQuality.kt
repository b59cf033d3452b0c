/*
 * Maps a numeric prop quality code to a gradient background drawable resource, with one lookup
 * function per game. Any code not listed, including null, yields null, so callers can leave the
 * background unset.
 */
package com.calmevel.zubajie.home.utils

import androidx.annotation.DrawableRes

import com.calmevel.zubajie.R

object GamePropQuality {
    //穿越火线
    @DrawableRes
    fun cf(quality: Int?): Int? {
        return when (quality) {
            100 -> R.drawable.bg_radius_5_1256df_gradient
            else -> null
        }
    }

    //火影忍者
    fun naruto(quality: Int?): Int? {
        return when (quality) {
            400 -> R.drawable.bg_radius_5_a456df_gradient
            401 -> R.drawable.bg_radius_5_ff7313_gradient
            else -> null
        }
    }

    //QQ飞车
    fun speed(quality: Int?): Int? {
        // Codes 111 through 115 each map to a distinct gradient drawable, while neighbours such as
        // 110 or 116 fall through to null.
        return when (quality) {
            111 -> R.drawable.bg_radius_5_616161_gradient
            112 -> R.drawable.bg_radius_5_9a45df_gradient
            113 -> R.drawable.bg_radius_5_ff1f65_gradient
            114 -> R.drawable.bg_radius_5_45c4df_gradient
            115 -> R.drawable.bg_radius_5_ffe800_gradient
            else -> null
        }
    }
}
