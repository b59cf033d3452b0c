// Stand-in for fondesa recycler-view-divider (not served by Maven Central): equal spaces between a list's or grid's items, optionally before the first, after the last and on the sides.
package com.fondesa.recyclerviewdivider

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration private constructor(
    private val size: Int, private val first: Boolean, private val last: Boolean, private val sides: Boolean
) : RecyclerView.ItemDecoration() {

    fun addTo(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(this)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spans = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val vertical = (parent.layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
        val column = position % spans
        val row = position / spans
        val lastRow = (state.itemCount - 1) / spans
        val before = if (row > 0 || first) size else 0
        val after = if (row == lastRow && last) size else 0
        // Across the rows: the cells share the gaps (and the outer sides when shown) equally.
        val start = if (sides) size - column * size / spans else column * size / spans
        val end = if (sides) (column + 1) * size / spans else size - (column + 1) * size / spans
        if (vertical) outRect.set(start, before, end, after) else outRect.set(before, start, after, end)
    }

    class Builder(private val context: Context) {
        private var size = 0
        private var first = false
        private var last = false
        private var sides = false

        /** Transparent dividers: the space only. */
        fun asSpace() = this

        fun size(size: Int) = apply { this.size = size }

        fun showFirstDivider() = apply { first = true }

        fun showLastDivider() = apply { last = true }

        fun showSideDividers() = apply { sides = true }

        fun build() = DividerDecoration(size, first, last, sides)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder(context)
    }
}
