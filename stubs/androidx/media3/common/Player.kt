// Stand-in for androidx media3 (served by Google's repository only, not Maven Central): a player's state (playing, volume, repeat) and its listeners; nothing is decoded.
package androidx.media3.common

interface Player {
    interface Listener {
        fun onIsPlayingChanged(isPlaying: Boolean) {}
        fun onVolumeChanged(volume: Float) {}
    }

    var repeatMode: Int
    var volume: Float
    val isPlaying: Boolean

    fun play()
    fun pause()
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    companion object {
        const val REPEAT_MODE_OFF = 0
        const val REPEAT_MODE_ONE = 1
        const val REPEAT_MODE_ALL = 2
    }
}
