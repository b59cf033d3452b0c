// Stand-in for the app family's tracking SDK (com.calmevel.tracking, not in the tree): an event is built from its fields and submit logs it; nothing is sent.
package com.calmevel.tracking.v2

import android.util.Log

object DataTrackingSDKV2 {

    class TrackEvent(private val name: String, private val fields: Map<String, Any?>) {
        fun submit() {
            Log.d("DataTrackingSDKV2", "$name $fields")
        }
    }

    fun trackOrderListView(pageName: String, previousPage: String, count: Int) =
        TrackEvent("order_list_view", mapOf("pageName" to pageName, "previousPage" to previousPage, "count" to count))

    fun trackOrderListClick(
        pageName: String, orderNo: String?, orderStatus: Int?, fee: Any?, gameId: String?, position: Int?, accountId: String?,
    ) = TrackEvent(
        "order_list_click",
        mapOf("pageName" to pageName, "orderNo" to orderNo, "orderStatus" to orderStatus, "fee" to fee, "gameId" to gameId,
            "position" to position, "accountId" to accountId)
    )
}
