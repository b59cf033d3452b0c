// Stand-in for the unserved com.ooimi base library: a text view with a rounded, bordered background.
package com.ooimi.widget.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ooimi.widget.RoundBackground

class RoundTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    private val round = RoundBackground(this)

    fun setViewBackgroundColor(color: Int) = round.setColor(color)

    fun setBackgroundColors(color: Int) = round.setColor(color)

    fun setBorderColor(color: Int) = round.setBorderColor(color)

    fun setBorderWidth(width: Float) = round.setBorderWidth(width)

    fun setBold(bold: Boolean) {
        typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
