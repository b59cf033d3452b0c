/*
 * Connects the custom buttons of a PlayerView to an ExoPlayer and keeps their icons in step with
 * it. The constructor finds the play, mute, full-screen and back buttons and sends all their
 * clicks to onClick. It shows or hides the full-screen and back buttons by the flags, sets the
 * player to repeat one item, and draws the first icons from the player's current state. A
 * Player.Listener then redraws the icons when the play state or the volume changes. Callers must
 * call release when their screen ends, because that listener keeps this controller attached to the
 * player.
 */
package com.calmevel.zubajie.page.common.video

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import com.calmevel.zubajie.R

class VideoPlayerController(
    private val player: ExoPlayer,
    private val playerView: PlayerView,
    val isShowFull:Boolean = true,
    val isShowBack:Boolean = false,
    val fullClick:(() -> Unit)? = null
) : View.OnClickListener {

    private var listener: Player.Listener? = null

    init {
        // Every id looked up here must exist in the controller layout. findViewById returns a
        // platform type, so a missing view throws at setOnClickListener.
        val playerControlView = playerView.findViewById<View>(R.id.exo_play)
        playerControlView.setOnClickListener(this)
        val exo_mute = playerView.findViewById<View>(R.id.exo_mute)
        exo_mute.setOnClickListener(this)
        val exo_full = playerView.findViewById<View>(R.id.exo_full)
        exo_full.setOnClickListener(this)
        val exo_back = playerView.findViewById<View>(R.id.exo_back)
        exo_back.setOnClickListener(this)


        playerView.findViewById<View>(R.id.exo_full).visibility = if (isShowFull) View.VISIBLE else View.GONE
        playerView.findViewById<View>(R.id.exo_back).visibility = if (isShowBack) View.VISIBLE else View.GONE


        playerView.findViewById<PlayerControlView>(R.id.exo_controller).setAnimationEnabled(false)

        playerView.setArtworkDisplayMode(PlayerView.ARTWORK_DISPLAY_MODE_FILL)

        // The repeat mode is set on the shared player itself, so it stays in effect after release.
        player.repeatMode = Player.REPEAT_MODE_ONE
        // 初始化音量图标
        updateVolumeImage(player.volume)
        // 初始化播放状态图标
        updatePlayStatus(player.isPlaying)
        // 监听播放状态变化
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                updatePlayStatus(isPlaying)
            }
            override fun onVolumeChanged(volume: Float) {
                updateVolumeImage(volume)
            }
        }.also { listener = it })
    }

    /**
     * Stops following the shared player, which outlives this controller's screen.
     */
    fun release() {
        listener?.let { player.removeListener(it) }
    }


    /**
     * While the player is playing, the button shows the stop icon; while paused, it shows the play
     * icon.
     */
    private fun updatePlayStatus(isPlaying: Boolean) {
        val playerControlView = playerView.findViewById<ImageView>(R.id.exo_play)
        if (isPlaying) {
            playerControlView.setImageResource(R.drawable.icon_player_stop)
        } else {
            playerControlView.setImageResource(R.drawable.icon_player_play)
        }
    }



    private fun updateVolumeImage(volume: Float) {
        val exo_mute = playerView.findViewById<ImageView>(R.id.exo_mute)
        // 声音关闭的状态
        if (volume <= 0f) {
            exo_mute.setImageResource(R.drawable.icon_player_mute_off)
        } else {
            exo_mute.setImageResource(R.drawable.icon_player_mute_on)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.exo_play -> {
                if (player.isPlaying) {
                    player.pause()
                } else {
                    player.play()
                }
            }
            R.id.exo_mute -> {
                // Switches only between silence and full volume. An earlier level such as 0.5 is
                // not restored: unmuting always sets 1.
                if (player.volume > 0f) {
                    player.volume = 0f
                } else {
                    player.volume = 1f
                }
            }
            R.id.exo_full -> {
                // The player is detached from this view so the full-screen PlayerView can take it
                // over. This controller's listener stays registered. v cannot be null here,
                // because its id matched.
                playerView.player = null
                VideoFullscreenActivity.jump(v!!.context)
                fullClick?.invoke()
            }
            R.id.exo_back -> {
                (v?.context as? Activity)?.finish()
            }
        }
    }
}
