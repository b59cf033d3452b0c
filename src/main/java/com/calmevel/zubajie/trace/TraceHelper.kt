package com.calmevel.zubajie.trace

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.calmevel.zubajie.trace.bean.TraceBean

/**
 * Exposure of a list's accounts: each account is reported once while the list lives.
 */
class TraceHelper(private val rv: RecyclerView, private val itemAt: (Int) -> Any?) {
    private val reported = HashSet<String>()

    /**
     * Reports the rows in view once the new data is laid out.
     */
    fun dealScrollEventDelayed(layoutManager: LinearLayoutManager) {
        rv.postDelayed({ dealScrollEvent(layoutManager) }, 500)
    }

    fun dealScrollEvent(layoutManager: LinearLayoutManager? = rv.layoutManager as? LinearLayoutManager) {
        layoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0 || last < first) return
        val traces = (first..last).mapNotNull { itemAt(it) as? GameAccountBean }
            .filter { it.id != null && reported.add(it.id!!) }
            .map { TraceBean(it.id, TraceManager.TraceType.曝光.bhvType, "1", it.trace ?: "") }
        TraceManager.addTraces(traces)
    }
}
