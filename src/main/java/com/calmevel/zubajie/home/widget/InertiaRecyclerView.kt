package com.calmevel.zubajie.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that tells whether it is still moving on its own after a fling.
 */
class InertiaRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    val isInertiaSwiping: Boolean
        get() = scrollState == SCROLL_STATE_SETTLING
}
