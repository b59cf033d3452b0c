/*
 * Does the same job for the search result list: while recyclerView is idle, each visible result
 * whose id is in the map gets the new rentStatus and an "updateRentStatus" partial refresh.
 */
package com.calmevel.zubajie.page.search.activity

import com.calmevel.zubajie.page.home.bean.GameAccountBean
import com.calmevel.zubajie.page.home.bean.RentAccountStatusBean
import com.ooimi.expand.safeGet

internal class GameSearchRentStatusRecyclerUpdate(
    private val activity: GameSearchActivity,
    private val map: Map<Long, RentAccountStatusBean>
) :
    () -> Unit {

    override fun invoke() {
        // Rows are changed only when the list is idle. A scroll in progress leaves every row as it
        // is.
        if (!activity.binding.recyclerView.isScrolling) {
            activity.binding.recyclerView.visiblePosition.forEach { visiblePosition ->
                val bean =
                    activity.mResultAdapter?.data?.safeGet(visiblePosition) as GameAccountBean?
                if (bean != null) {
                    map[bean.id?.toLong()]?.let {
                        bean.rentStatus = it.status
                        activity.mResultAdapter?.notifyItemChanged(
                            visiblePosition,
                            "updateRentStatus"
                        )
                    }
                }
            }
        }
    }
}
