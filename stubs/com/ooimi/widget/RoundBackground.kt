// Stand-in for the unserved com.ooimi base library: the rounded background its Round* views draw.
package com.ooimi.widget

import android.graphics.drawable.GradientDrawable
import android.view.View

internal class RoundBackground(private val view: View) {
    private val drawable = GradientDrawable()
    private var borderWidth = 0f
    private var borderColor = 0

    fun setColor(color: Int) {
        drawable.setColor(color)
        view.background = drawable
    }

    fun setBorder(width: Float, color: Int) {
        borderWidth = width
        borderColor = color
        drawable.setStroke(width.toInt(), color)
        view.background = drawable
    }

    fun setBorderWidth(width: Float) = setBorder(width, borderColor)

    fun setBorderColor(color: Int) = setBorder(borderWidth, color)
}
