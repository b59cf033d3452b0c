/*
 * LinearLayoutManager whose smoothScrollToPosition runs a CenterSmoothScroller instead of the
 * default scroller. Instant scrollToPosition and both constructors pass straight through to
 * LinearLayoutManager.
 */
package com.calmevel.zubajie.home.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager : LinearLayoutManager {
    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
    }


    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(context: Context) : super(context) {}

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // A new scroller is built for every request and given its target before startSmoothScroll.
        // The state argument is not used.
        val smoothScroller =
            CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
