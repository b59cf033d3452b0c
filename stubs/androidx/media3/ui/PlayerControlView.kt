// Stand-in for androidx media3 (served by Google's repository only, not Maven Central): the frame of a player's controls, which are its children in the layout.
package androidx.media3.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PlayerControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var isAnimationEnabled = true
        private set

    fun setAnimationEnabled(enabled: Boolean) {
        isAnimationEnabled = enabled
    }
}
