/*
 * A thin horizontal divider line painted with the color_999999_c4 color resource.
 */
package com.calmevel.zubajie.wallet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.calmevel.zubajie.R
import com.ooimi.expand.getDp

class LineView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_999999_c4))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is the size the parent offers, whatever the measure mode; height is getDp(0.5f)
        // cut to an int, so 1.5 becomes 1 and 0.5 becomes 0.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getDp(0.5f).toInt())
    }
}
