package com.calmevel.zubajie.home

import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseFragment

/**
 * The Collect tab: the browse history with its date, game and state filters and edit mode.
 */
class CollectFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_collect

    override fun initialize() {
    }

    companion object {
        /** The date filter's ids: 0 all, 1 today, 2 last 7 days, 3 last 30 days. */
        val dateFilters = listOf(
            FilterTypeSealed("全部时间", 0),
            FilterTypeSealed("今天", 1),
            FilterTypeSealed("近7天", 2),
            FilterTypeSealed("近30天", 3),
        )

        /** The game filter's ids are the game ids; 0 is every game. */
        val allGames = FilterTypeSealed("全部游戏", 0)

        /** The state filter's ids: 0 all, 1 free to rent, 2 rented out, 3 off the shelf or under maintenance. */
        val stateFilters = listOf(
            FilterTypeSealed("全部状态", 0),
            FilterTypeSealed("可租", 1),
            FilterTypeSealed("租用中", 2),
            FilterTypeSealed("不可租", 3),
        )

        fun newInstance() = CollectFragment()
    }
}
