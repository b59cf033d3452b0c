package f.i.l.f.e.f0

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

/**
 * Colours and drawables by resource id, from the app or from a given context; the status bar's height.
 */
object ResUtils {

    fun getColor(id: Int): Int = getColor(Utils.getApp(), id)

    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(Utils.getApp(), id)

    /** The status bar's height in pixels from the system's resources of context, else default. */
    fun getStatusBarHeight(context: Context, default: Int): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else default
    }
}
