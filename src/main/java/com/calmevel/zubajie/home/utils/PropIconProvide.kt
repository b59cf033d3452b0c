/*
 * Picks the quality lookup for the game id stored under sp_init_game_id in SPStaticUtils. A game
 * id that is unknown or unset gives null.
 */
package com.calmevel.zubajie.home.utils

import com.calmevel.common.game.GameEnum

import com.blankj.utilcode.util.SPStaticUtils

object PropIconProvide {
    fun getIcon(quality: Int, type: String): Int? {
        val initGameId = SPStaticUtils.getString("sp_init_game_id")
        return when (initGameId) {
            // The 火影忍者 branch looks up the parsed type string rather than quality, so a
            // non-numeric type throws NumberFormatException.
            GameEnum.火影忍者.id -> GamePropQuality.naruto(type.toInt())
            GameEnum.枪战王者.id -> GamePropQuality.cf(quality)
            GameEnum.QQ飞车.id -> GamePropQuality.speed(quality)
            else -> null
        }
    }
}
