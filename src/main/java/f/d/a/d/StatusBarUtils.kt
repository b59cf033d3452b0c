package f.d.a.d

import android.app.Activity
import android.view.View
import android.view.Window
import com.blankj.utilcode.util.BarUtils

/**
 * Status bar colour, full-screen layout and icon tint, on utilcode's BarUtils.
 */
object StatusBarUtils {

    fun setStatusBarColor(activity: Activity, color: Int) {
        BarUtils.setStatusBarColor(activity, color)
    }

    /** Lays the content out under the status bar (true) or below it (false). */
    fun setLayoutFullScreen(activity: Activity, fullScreen: Boolean) {
        val decorView = activity.window.decorView
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = if (fullScreen) decorView.systemUiVisibility or flags else decorView.systemUiVisibility and flags.inv()
    }

    /** Dark status bar icons when light is true. */
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        BarUtils.setStatusBarLightMode(activity, light)
    }

    fun setLightStatusBar(window: Window, light: Boolean) {
        BarUtils.setStatusBarLightMode(window, light)
    }
}
