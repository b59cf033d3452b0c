package f.d.a.d

import android.app.Activity
import android.view.View

/**
 * The full-screen layout under the status bar, which utilcode's BarUtils has no call for.
 */
object StatusBarUtils {

    /** Lays the content out under the status bar (true) or below it (false). */
    fun setLayoutFullScreen(activity: Activity, fullScreen: Boolean) {
        val decorView = activity.window.decorView
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = if (fullScreen) decorView.systemUiVisibility or flags else decorView.systemUiVisibility and flags.inv()
    }
}
