// Stand-in for androidx media3 (served by Google's repository only, not Maven Central): the player keeps playing/paused, volume and repeat mode and tells its listeners; it plays no media.
package androidx.media3.exoplayer

import android.content.Context
import androidx.media3.common.Player

interface ExoPlayer : Player {

    class Builder(private val context: Context) {
        fun build(): ExoPlayer = StandInPlayer()
    }

    private class StandInPlayer : ExoPlayer {
        private val listeners = ArrayList<Player.Listener>()
        override var repeatMode = Player.REPEAT_MODE_OFF
        override var isPlaying = false
            private set
        override var volume = 1f
            set(value) {
                field = value
                listeners.toList().forEach { it.onVolumeChanged(value) }
            }

        override fun play() = setPlaying(true)

        override fun pause() = setPlaying(false)

        private fun setPlaying(playing: Boolean) {
            if (isPlaying == playing) return
            isPlaying = playing
            listeners.toList().forEach { it.onIsPlayingChanged(playing) }
        }

        override fun addListener(listener: Player.Listener) {
            listeners.add(listener)
        }

        override fun removeListener(listener: Player.Listener) {
            listeners.remove(listener)
        }
    }
}
