/*
 * Rebuilds a horizontal row of TextViews from the labels on each setData call. Text is 10sp,
 * padding and gaps are in pt, and colours are read from each label's strings.
 */
package com.calmevel.zubajie.home.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.AdaptScreenUtils
import com.calmevel.zubajie.detail.bean.Label

/**
 * The tags of an account in a row, each in its own colours; hidden when there are none.
 */
class HomeTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun setData(labels: List<Label>?) {
        // Old tags are removed first, so repeated calls replace the row rather than add to it.
        removeAllViews()
        visibility = if (labels.isNullOrEmpty()) GONE else VISIBLE
        labels.orEmpty().forEach { label ->
            addView(TextView(context).apply {
                text = label.content
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                // A missing or unparsable colour falls back to dark gray text on a transparent
                // background.
                setTextColor(parseColor(label.color, Color.DKGRAY))
                setBackgroundColor(parseColor(label.backColor, Color.TRANSPARENT))
                val padding = AdaptScreenUtils.pt2Px(3f)
                setPadding(padding, 0, padding, 0)
            }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginEnd = AdaptScreenUtils.pt2Px(4f)
            })
        }
    }

    /**
     * Color.parseColor throws on null or an unknown format; catching any exception turns either
     * case into the given default.
     */
    private fun parseColor(color: String?, default: Int): Int =
        try {
            Color.parseColor(color)
        } catch (e: Exception) {
            default
        }
}
