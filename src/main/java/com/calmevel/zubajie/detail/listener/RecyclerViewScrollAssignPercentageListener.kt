package com.calmevel.zubajie.detail.listener

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells when the list is scrolled past percent of its scroll range, and when back under it;
 * each once per crossing.
 */
abstract class RecyclerViewScrollAssignPercentageListener(private val percent: Float) : RecyclerView.OnScrollListener() {
    private var greater = false

    abstract fun onGreaterThan()

    abstract fun onLessThan()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
        if (range <= 0) return
        val now = recyclerView.computeVerticalScrollOffset() * 100f / range > percent
        if (now == greater) return
        greater = now
        if (now) onGreaterThan() else onLessThan()
    }
}
