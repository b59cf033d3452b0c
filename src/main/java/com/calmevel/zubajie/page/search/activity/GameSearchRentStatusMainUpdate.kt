/*
 * Writes fresh rent statuses, keyed by account id, into the preview list's visible rows. Nothing
 * is changed while mainRecycleView is scrolling. Otherwise, each visible row whose entry wraps a
 * GameAccountBean with a matching id gets its rentStatus set and a partial refresh.
 */
package com.calmevel.zubajie.page.search.activity

import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.page.home.bean.GameAccountBean
import com.calmevel.zubajie.page.home.bean.RentAccountStatusBean
import com.ooimi.expand.safeGet

internal class GameSearchRentStatusMainUpdate(
    private val activity: GameSearchActivity,
    private val map: Map<Long, RentAccountStatusBean>
) :
    () -> Unit {

    override fun invoke() {
        if (!activity.binding.mainRecycleView.isScrolling) {
            activity.binding.mainRecycleView.visiblePosition.forEach { visiblePosition ->
                val bean =
                    (activity.mPreviewAdapter?.data?.safeGet(visiblePosition) as MultiItemEntityBean<*>?)?.t
                // Preview entries can wrap other bean types, and those rows are left alone.
                if (bean is GameAccountBean) {
                    // The id is turned into a Long to match the map's keys, so an id of 42 finds
                    // key 42L.
                    map[bean.id?.toLong()]?.let {
                        bean.rentStatus = it.status
                        // The payload lets a payload-aware bind refresh only the status, not the
                        // whole row.
                        activity.mPreviewAdapter?.notifyItemChanged(
                            visiblePosition,
                            "updateRentStatus"
                        )
                    }
                }
            }
        }
    }
}
