// Stand-in for the unserved com.ooimi base library: a LinearLayout with a rounded, bordered background.
package com.ooimi.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ooimi.widget.RoundBackground

class RoundLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val round = RoundBackground(this)

    fun setViewBackgroundColor(color: Int) = round.setColor(color)

    fun setBackgroundColors(color: Int) = round.setColor(color)

    fun setViewBackgroundColorRes(colorRes: Int) = round.setColor(ContextCompat.getColor(context, colorRes))

    fun setBorderColor(color: Int) = round.setBorderColor(color)

    fun setBorderWidth(width: Float) = round.setBorderWidth(width)

    fun setBorder(width: Float, color: Int) = round.setBorder(width, color)
}
