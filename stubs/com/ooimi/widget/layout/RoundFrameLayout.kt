// Stand-in for the unserved com.ooimi base library: a FrameLayout with a rounded, bordered background.
package com.ooimi.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ooimi.widget.RoundBackground

class RoundFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val round = RoundBackground(this)

    fun setBorderColor(color: Int) = round.setBorderColor(color)

    fun setBorderWidth(width: Float) = round.setBorderWidth(width)
}
