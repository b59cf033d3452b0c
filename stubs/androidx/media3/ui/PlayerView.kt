// Stand-in for androidx media3 (served by Google's repository only, not Maven Central): a frame that holds its player; the controls are its children in the layout.
package androidx.media3.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.media3.common.Player

class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var player: Player? = null
    var artworkDisplayMode = ARTWORK_DISPLAY_MODE_FIT
        private set

    fun setArtworkDisplayMode(mode: Int) {
        artworkDisplayMode = mode
    }

    companion object {
        const val ARTWORK_DISPLAY_MODE_OFF = 0
        const val ARTWORK_DISPLAY_MODE_FIT = 1
        const val ARTWORK_DISPLAY_MODE_FILL = 2
    }
}
