package com.calmevel.zubajie.home

import android.widget.TextView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseFragment
import com.calmevel.zubajie.common.manager.GameManage
import com.calmevel.zubajie.home.widget.SelectDropDownPopupView

/**
 * The Collect tab: the browse history with its date, game and state filters and edit mode.
 */
class CollectFragment : BaseFragment() {

    private val footPoint = UserFootPointFragmentImpl()

    override fun getLayoutId() = R.layout.fragment_collect

    override fun initialize() {
        childFragmentManager.beginTransaction().replace(R.id.fl_collect_child, footPoint).commit()
        val edit = requireView().findViewById<TextView>(R.id.tv_edit)
        footPoint.beginEditHandler = { isEdit ->
            if (footPoint.isBeginEdit != isEdit) {
                footPoint.isBeginEdit = isEdit
                footPoint.beginEdit(isEdit)
            }
            edit.text = if (isEdit) "完成" else "编辑"
        }
        edit.setOnClickListener {
            footPoint.isBeginEdit = !footPoint.isBeginEdit
            footPoint.beginEdit(footPoint.isBeginEdit)
        }
        requireView().findViewById<TextView>(R.id.tv_filter_date).setOnClickListener {
            showFilter(it as TextView, dateFilters, footPoint.currentCollectFilterDate) { footPoint.currentCollectFilterDate = it }
        }
        requireView().findViewById<TextView>(R.id.tv_filter_game).setOnClickListener {
            val games = listOf(allGames) + GameManage.getGames(false).map { FilterTypeSealed(it.name ?: "", it.gameId?.toIntOrNull() ?: 0) }
            showFilter(it as TextView, games, footPoint.currentCollectFilterGame) { footPoint.currentCollectFilterGame = it }
        }
        requireView().findViewById<TextView>(R.id.tv_filter_state).setOnClickListener {
            showFilter(it as TextView, stateFilters, footPoint.currentCollectFilterState) { footPoint.currentCollectFilterState = it }
        }
    }

    /** A pick shows on the anchor, is handed to the list and reloads it. */
    private fun showFilter(anchor: TextView, list: List<FilterTypeSealed>, current: FilterTypeSealed, pick: (FilterTypeSealed) -> Unit) {
        SelectDropDownPopupView(requireActivity(), list, current, { selected ->
            selected?.let {
                anchor.text = it.name
                pick(it)
                footPoint.refreshData()
            }
        }, {}).showAsDropDown(anchor, 0, 0, 0.6f)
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
