package com.calmevel.zubajie.home

import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.base.BaseFragment

/**
 * A list of the Collect tab: the filters CollectFragment sets (date, game, state), edit mode and
 * a reload from the first page.
 */
abstract class CollectChildFragmentSealed : BaseFragment() {

    /** Told when the list enters or leaves edit mode. */
    abstract var beginEditHandler: ((isEdit: Boolean) -> Unit)?

    abstract val recycleView: RecyclerView

    var isBeginEdit = false

    var currentCollectFilterDate: FilterTypeSealed = CollectFragment.dateFilters[0]
    var currentCollectFilterGame: FilterTypeSealed = CollectFragment.allGames
    var currentCollectFilterState: FilterTypeSealed = CollectFragment.stateFilters[0]

    /** Shows or hides the edit toolbar; isBeginEdit is set before. */
    abstract fun beginEdit(isEdit: Boolean)

    abstract fun refreshData()
}
