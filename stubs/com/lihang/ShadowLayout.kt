// Stand-in for lihangleo2 ShadowLayout (not served by Maven Central): a FrameLayout with a rounded, stroked, coloured background.
package com.lihang

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Draws no shadow, unlike the library's ShadowLayout, which draws a shadow around its content.
 */
open class ShadowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val shape = GradientDrawable()
    private var strokeWidth = 0f
    private var strokeColor = 0

    init {
        background = shape
    }

    fun setLayoutBackground(color: Int) {
        shape.setColor(color)
    }

    fun setCornerRadius(radius: Int) {
        shape.cornerRadius = radius.toFloat()
    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        shape.setStroke(strokeWidth.toInt().coerceAtLeast(1), strokeColor)
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
        shape.setStroke(strokeWidth.toInt().coerceAtLeast(1), strokeColor)
    }
}
