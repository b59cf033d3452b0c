/*
 * Hosts two child lists, collected accounts and browse history, in one container and shows one at
 * a time, tracked by current. The edit button toggles the visible list's edit mode. Each child's
 * beginEditHandler lets the child ask for a change, which is applied only when it differs from
 * isBeginEdit. Filter picks are written into both children and reload both, so the two lists
 * always share the same filters. Leaving a tab ends that list's edit mode.
 */
package com.calmevel.zubajie.home

import android.widget.TextView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseFragment
import com.calmevel.zubajie.common.manager.GameManage
import com.calmevel.zubajie.home.widget.SelectDropDownPopupView
import f.i.l.f.e.f0.ResUtils

/**
 * The Collect tab: the collected accounts and the browse history, one shown at a time, with their
 * date, game and state filters and edit mode.
 */
class CollectFragment : BaseFragment() {

    private val collect = UserCollectFragmentImpl()
    private val footPoint = UserFootPointFragmentImpl()
    private val children = listOf<CollectChildFragmentSealed>(collect, footPoint)
    private var current: CollectChildFragmentSealed = collect

    override fun getLayoutId() = R.layout.fragment_collect

    override fun initialize() {
        // Both children are added once and the history list hidden, so tab switches only hide and
        // show, and each list keeps its loaded data.
        childFragmentManager.beginTransaction().add(R.id.fl_collect_child, collect)
            .add(R.id.fl_collect_child, footPoint).hide(footPoint).commit()
        val edit = requireView().findViewById<TextView>(R.id.tv_edit)
        // The button label follows only the visible list, so a hidden list leaving edit mode does
        // not change it.
        children.forEach { child ->
            child.beginEditHandler = { isEdit ->
                if (child.isBeginEdit != isEdit) {
                    child.isBeginEdit = isEdit
                    child.beginEdit(isEdit)
                }
                if (child == current) edit.text = if (isEdit) "完成" else "编辑"
            }
        }
        edit.setOnClickListener {
            // The flag is flipped before beginEdit because the children expect isBeginEdit to be
            // set when it is called.
            current.isBeginEdit = !current.isBeginEdit
            current.beginEdit(current.isBeginEdit)
        }
        val tabs = listOf<TextView>(requireView().findViewById(R.id.tv_tab_collect), requireView().findViewById(R.id.tv_tab_footpoint))
        tabs.forEachIndexed { index, tab ->
            tab.setOnClickListener {
                // Tab order matches children: 0 is collect, 1 is browse history.
                val child = children[index]
                if (child == current) return@setOnClickListener
                // the list left ends its edit mode
                if (current.isBeginEdit) {
                    current.isBeginEdit = false
                    current.beginEdit(false)
                }
                childFragmentManager.beginTransaction().hide(current).show(child).commit()
                current = child
                edit.text = "编辑"
                // The tapped tab takes color_333333 and the other color_888888.
                tabs.forEach { it.setTextColor(ResUtils.getColor(if (it == tab) R.color.color_333333 else R.color.color_888888)) }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_filter_date).setOnClickListener {
            showFilter(it as TextView, dateFilters, current.currentCollectFilterDate) { f -> children.forEach { it.currentCollectFilterDate = f } }
        }
        requireView().findViewById<TextView>(R.id.tv_filter_game).setOnClickListener {
            // Rebuilt on every tap. A game id that is null or not a number becomes 0, the same id
            // as allGames, while "12" becomes 12.
            val games = listOf(allGames) + GameManage.getGames(false).map { FilterTypeSealed(it.name ?: "", it.gameId?.toIntOrNull() ?: 0) }
            showFilter(it as TextView, games, current.currentCollectFilterGame) { f -> children.forEach { it.currentCollectFilterGame = f } }
        }
        requireView().findViewById<TextView>(R.id.tv_filter_state).setOnClickListener {
            showFilter(it as TextView, stateFilters, current.currentCollectFilterState) { f -> children.forEach { it.currentCollectFilterState = f } }
        }
    }

    /** A pick shows on the anchor, is handed to both lists and reloads them. */
    private fun showFilter(anchor: TextView, list: List<FilterTypeSealed>, current: FilterTypeSealed, pick: (FilterTypeSealed) -> Unit) {
        // A null selection leaves the anchor, filters and lists untouched, and the second callback
        // does nothing.
        SelectDropDownPopupView(requireActivity(), list, current, { selected ->
            selected?.let {
                anchor.text = it.name
                pick(it)
                children.forEach { child -> child.refreshData() }
            }
        }, {}).showAsDropDown(anchor, 0, 0, 0.6f)
    }

    /**
     * These lists give both children their starting filters: dateFilters[0], allGames and
     * stateFilters[0].
     */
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
