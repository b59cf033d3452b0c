package com.calmevel.zubajie.page.common.video

import androidx.media3.exoplayer.ExoPlayer

/**
 * The one player an inline video and its fullscreen page share: whoever plays a video sets it.
 */
object PlayerManage {
    var player: ExoPlayer? = null

    fun getPlayerInstance(): ExoPlayer? = player
}
