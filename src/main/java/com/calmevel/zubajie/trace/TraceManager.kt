package com.calmevel.zubajie.trace

import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.trace.bean.TraceBean
import com.ooimi.network.request.ApiRequest

/**
 * Reports account behaviours (exposure, click, collect, cart, buy) to the server.
 */
object TraceManager {

    enum class TraceType(val bhvType: String) {
        曝光("expose"),
        点击("click"),
        收藏("collect"),
        加购("cart"),
        购买("buy"),
    }

    fun addTrace(bean: TraceBean) {
        addTraces(listOf(bean))
    }

    fun addTraces(beans: List<TraceBean>) {
        if (beans.isEmpty()) return
        ApiRequest.safeApiRequest<Any> {
            setShowToast(false)
            setApi { ApiRequest.getDefaultApiService(MainApiService::class.java).addTraces(beans) }
        }
    }

    /**
     * Reports the exposure of the rows that stay in view when rv stops scrolling. itemAt gives
     * the row's account (or null for rows that are not accounts).
     */
    fun addRecycleViewListener(rv: RecyclerView, itemAt: (Int) -> Any?): TraceHelper =
        TraceHelper(rv, itemAt).also { helper ->
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) helper.dealScrollEvent()
                }
            })
        }
}
