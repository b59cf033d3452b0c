package f.i.l.f.e.f0

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

/**
 * Colours and drawables by resource id, from the app or from a given context.
 */
object ResUtils {

    fun getColor(id: Int): Int = getColor(Utils.getApp(), id)

    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(Utils.getApp(), id)
}
