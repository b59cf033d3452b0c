package com.calmevel.common.game

/**
 * The games whose pages differ from the others, by their game id on the server.
 */
enum class GameEnum(val id: String) {
    王者荣耀("1"),
    和平精英("2"),
    枪战王者("5"),
    火影忍者("6"),
    QQ飞车("7"),
}
