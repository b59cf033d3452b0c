/*
 * Binds the rows of a game filter panel, where each row holds a GameSelectorItemBean and shows its
 * options as a three-column grid through a nested FilterItemsAdapter. Rows of type 0 show six
 * options and can expand to all of them. When rangeCustom is 1, they also pair the options with
 * min and max text fields, whose free values are kept in HomeViewModel.mRangeMap. Rows of type 1
 * show five options plus a trailing entry that asks the listener for the full list. Their clicks
 * are copied by propId into the props tree given to setAllGameProps and then counted; with no tree
 * set, the copy does nothing and the count label stays hidden.
 */
package com.calmevel.zubajie.home.adapter

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.extension.nullAsFalse
import com.calmevel.zubajie.extension.removeAllItemDecoration
import com.calmevel.zubajie.home.HomeViewModel
import com.calmevel.zubajie.home.bean.CustomRange
import com.calmevel.zubajie.home.bean.FilterSelectorItemBean
import com.calmevel.zubajie.home.bean.GameSelectorItemBean
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.blankj.utilcode.util.AdaptScreenUtils

/**
 * Selection state lives in the isSelected flags of the option beans. The nested grids and the row
 * beans share these objects, so a click changes both. The listener receives selections and
 * requests for the full option list.
 */
class AccountFilterAdapter(
    data: MutableList<MultiItemEntityBean<Any>>,
    var homeViewModel: HomeViewModel, var listener: SkinSelectClickListener,
) : BaseMultiItemQuickAdapter<MultiItemEntityBean<Any>, BaseViewHolder>(data) {

    /**
     * Full props tree, null until setAllGameProps runs. Both the sync and the count read it, and
     * isGloryKing == 1 switches them to the deeper items, heroSkins, items layout.
     */
    private var mGameAllProps: GameSelectorItemBean? = null

    init {
        // View type 0 maps to item_game_filter and type 1 to item_game_result_filter. convert
        // dispatches on the same numbers through itemViewType.
        addItemType(0, R.layout.item_game_filter)
        addItemType(1, R.layout.item_game_result_filter)
    }

    /**
     * Counts distinct selected propIds in the props tree and shows the count in tvSelect. At zero
     * the label is hidden; otherwise onFilterSelected is called. Example: selected leaves with
     * propIds a, a, b give (2). With mGameAllProps null, isGloryKing is not 1, the list is empty
     * and the label is hidden.
     */
    private fun setSelectPropsNum(contains: ArrayList<String>, tvSelect: TextView) {
        if (mGameAllProps?.isGloryKing == 1) {
            // Flattens every top item's heroSkins, then every skin's items, so only leaf options
            // are counted; contains is not applied in this layout.
            val resultData = (mGameAllProps?.items ?: listOf()).map {
                it.heroSkins ?: listOf()
            }.flatten().map {
                it.items ?: listOf()
            }.flatten()
            resultData.filter { it.isSelected }.distinctBy { it.propId }.let {
                if (it.isEmpty()) {
                    tvSelect.visibility = View.GONE
                } else {
                    tvSelect.visibility = View.VISIBLE
                    tvSelect.text = "已选(${it.size})"
                    listener.onFilterSelected()
                }
            }
        } else {
            val resultData = (mGameAllProps?.items ?: listOf()).map { it.items ?: listOf() }.flatten()
            // Here only selected leaves whose type is in contains count, so selections of other
            // types do not raise this row's number.
            resultData.filter { it.isSelected && contains.contains(it.type) }
                .distinctBy { it.propId }.let {
                    if (it.isEmpty()) {
                        tvSelect.visibility = View.GONE
                    } else {
                        tvSelect.visibility = View.VISIBLE
                        tvSelect.text = "已选(${it.size})"
                        listener.onFilterSelected()
                    }
                }
        }
    }

    /**
     * Copies isSelected from the row's shown options onto every leaf in the props tree with the
     * same propId, in either tree layout. Leaves with no match keep their flag, and a null tree
     * makes this a no-op.
     */
    private fun synchronizeSimpleSelectedToDetail(simpleSelector: ArrayList<FilterSelectorItemBean>) {
        if (mGameAllProps?.isGloryKing == 1) {
            mGameAllProps?.items?.forEach { ite ->
                ite.heroSkins?.forEach {
                    it.items?.forEach {
                        simpleSelector.forEach { sele ->
                            if (sele.propId == it.propId) {
                                it.isSelected = sele.isSelected
                            }
                        }
                    }
                }
            }
        } else {
            mGameAllProps?.items?.forEach { ite ->
                simpleSelector.forEach { sele ->
                    ite.items?.forEach {
                        if (sele.propId == it.propId) {
                            it.isSelected = sele.isSelected
                        }
                    }
                }
            }
        }
    }

    /**
     * Only stores the reference and redraws nothing, so counts change on the next bind or click.
     */
    fun setAllGameProps(gameAllProps: GameSelectorItemBean?) {
        mGameAllProps = gameAllProps
    }



    /**
     * onCallBack gets the row name, or an empty string, when the trailing entry of a type 1 row is
     * clicked. onFilterSelected fires when an option turns on, when a range is typed, or when a
     * bind finds selections.
     */
    interface SkinSelectClickListener {
        fun onCallBack(name: String)
        fun onFilterSelected()
    }

    /**
     * One-shot skip flags for the min and max watchers. Code sets them right before calling
     * setText, so the next afterTextChanged returns without matching presets or storing a range.
     * All rows of this adapter share them.
     */
    var filterMinTextWatch = false
    var filterMaxTextWatch = false

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(helper: BaseViewHolder, item: MultiItemEntityBean<Any>) {
        // Keeps the holder out of recycling. convert adds watchers and click listeners on every
        // call, so a reused holder would still carry those of an earlier row.
        helper.setIsRecyclable(false)
        when (helper.itemViewType) {
            0 -> {
                (item.t as? GameSelectorItemBean)?.let { selector ->
                    helper.setText(R.id.tvTitle, selector.name)
                    // Local to this bind, so every rebind starts collapsed with six options.
                    var isExpand = false
                    // Both branches show the first six options, and recHot only changes the
                    // guideLineFirst flag. llExpend is toggled by whether there are more than six
                    // options.
                    var resultData = if (selector.propName == "recHot") {
                        helper.setGone(R.id.guideLineFirst, true)
                        helper.setGone(R.id.llExpend, selector.items?.size ?: 0 > 6)
                        selector.items?.take(6)
                    } else {
                        helper.setGone(R.id.guideLineFirst, false)
                        helper.setGone(R.id.llExpend, selector.items?.size ?: 0 > 6)
                        selector.items?.take(6)
                    }
                    var adapter = FilterItemsAdapter((resultData ?: listOf()).toMutableList())
                    // Clicks change isSelected on objects shared with selector.items, so the state
                    // survives a rebind.
                    adapter.setOnItemClickListener { _, _, position ->
                        if (selector.multiple == 1) {
                            adapter.data[position].isSelected =
                                !adapter.data[position].isSelected
                            adapter.notifyDataSetChanged()
                            if (adapter.data[position].isSelected) {
                                listener.onFilterSelected()
                            }
                        } else {
                            // Single choice: clicking the chosen option clears it and, on range
                            // rows, blanks both fields with the watchers suppressed.
                            if (adapter.data[position].isSelected) {
                                adapter.data[position].isSelected = false
                                if (selector.rangeCustom == 1) {
                                    filterMinTextWatch = true
                                    filterMaxTextWatch = true
                                    helper.setText(R.id.etMinSelector, "")
                                    helper.setText(R.id.etMaxSelector, "")
                                }
                            } else {
                                // Clears the first selected option of the full list, not only the
                                // six shown, so a hidden choice is dropped too. The fields are
                                // then filled from the clicked option's min and max.
                                selector.items?.firstOrNull { it.isSelected }
                                    ?.let {
                                        it.isSelected = false
                                    }
                                adapter.data[position].isSelected = true
                                listener.onFilterSelected()
                                if (selector.rangeCustom == 1) {
                                    filterMinTextWatch = true
                                    filterMaxTextWatch = true
                                    helper.setText(
                                        R.id.etMinSelector,
                                        adapter.data[position].min
                                    )
                                    helper.setText(
                                        R.id.etMaxSelector,
                                        adapter.data[position].max
                                    )
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }

                    helper.getView<RecyclerView>(R.id.rcv_skins).apply {
                        layoutManager = GridLayoutManager(context, 3)
                        this.adapter = adapter
                        //清理所有的分隔线
                        removeAllItemDecoration()
                        // Adds 12pt of spacing converted to pixels, also on the sides and before
                        // the first and after the last item.
                        DividerDecoration.builder(context)
                            .asSpace()
                            .size(AdaptScreenUtils.pt2Px(12f))
                            .showSideDividers()
                            .showFirstDivider()
                            .showLastDivider()
                            .build().addTo(this)

                    }

                    val ivArrow = helper.getView<ImageView>(R.id.ivArrow)
                    val llExpend = helper.getView<LinearLayout>(R.id.llExpend)
                    // Swaps the grid between all options and the first six, and the arrow turns
                    // 180 degrees while expanded. Selections persist because the same objects are
                    // reused.
                    llExpend.setOnClickListener {
                        isExpand = !isExpand
                        if (isExpand) {
                            adapter.replaceData(selector.items ?: listOf())
                            helper.setText(R.id.tvExpend, "收起")
                            ivArrow.rotation = 180F
                        } else {
                            adapter.replaceData(selector.items?.take(6) ?: listOf())
                            helper.setText(R.id.tvExpend, "展开")
                            ivArrow.rotation = 0F
                        }
                    }
                    if (selector.rangeCustom == 1) {
                        val etMin = helper.getView<EditText>(R.id.etMinSelector)
                        val etMax = helper.getView<EditText>(R.id.etMaxSelector)
                        // After each edit, every option whose min and max both equal the two field
                        // texts turns on and all others turn off. Example: with options 0–100 and
                        // 100–500, typing 100 and 500 selects the second, while 100 and 300 clears
                        // both.
                        etMin.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(
                                p0: CharSequence?,
                                p1: Int,
                                p2: Int,
                                p3: Int
                            ) {
                            }

                            override fun onTextChanged(
                                p0: CharSequence?,
                                p1: Int,
                                p2: Int,
                                p3: Int
                            ) {
                            }

                            override fun afterTextChanged(p0: Editable?) {
                                if (filterMinTextWatch) {
                                    filterMinTextWatch = false
                                    return
                                }
                                val min = p0.toString()
                                val max = etMax.text.toString()
                                //取消已选（刷新）
                                selector.items?.forEach {
                                    if (it.min == min && it.max == max) {
                                        if (!it.isSelected) {
                                            it.isSelected = true
                                            adapter.notifyDataSetChanged()
                                        }
                                    } else {
                                        if (it.isSelected) {
                                            it.isSelected = false
                                            adapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                                // The typed pair is stored in mRangeMap under propName, or an
                                // empty key, only when no preset matches. A matching preset leaves
                                // any earlier stored range in place.
                                if (selector.items?.firstOrNull { it.isSelected } == null) {
                                    homeViewModel.mRangeMap[selector.propName ?: ""] =
                                        CustomRange(min, max)
                                }
                                // Two empty fields do not notify the listener.
                                if (min.isNotEmpty() || max.isNotEmpty()) {
                                    listener.onFilterSelected()
                                }
                            }

                        })
                        // Mirrors the min watcher, with the two fields in swapped roles.
                        etMax.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(
                                p0: CharSequence?,
                                p1: Int,
                                p2: Int,
                                p3: Int
                            ) {
                            }

                            override fun onTextChanged(
                                p0: CharSequence?,
                                p1: Int,
                                p2: Int,
                                p3: Int
                            ) {
                            }

                            override fun afterTextChanged(p0: Editable?) {
                                if (filterMaxTextWatch) {
                                    filterMaxTextWatch = false
                                    return
                                }
                                val min = etMin.text.toString()
                                val max = p0.toString()
                                selector.items?.forEach {
                                    if (it.min == min && it.max == max) {
                                        if (!it.isSelected) {
                                            it.isSelected = true
                                            adapter.notifyDataSetChanged()
                                        }
                                    } else {
                                        if (it.isSelected) {
                                            it.isSelected = false
                                            adapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                                if (selector.items?.firstOrNull { it.isSelected } == null) {
                                    homeViewModel.mRangeMap[selector.propName ?: ""] =
                                        CustomRange(min, max)
                                }

                                if (min.isNotEmpty() || max.isNotEmpty()) {
                                    listener.onFilterSelected()
                                }
                            }

                        })
                        // ivSeparateDot is toggled on only for range rows.
                        helper.setGone(R.id.ivSeparateDot, true)
                        // On bind, a selected preset fills the fields first, and a stored custom
                        // range only when none is selected. Both paths set the skip flags so
                        // filling does not rerun the matching, and return ends convert early.
                        var selectRange =
                            selector.items?.firstOrNull { it.isSelected }
                        if (selectRange != null) {
                            filterMinTextWatch = true
                            filterMaxTextWatch = true
                            helper.setText(R.id.etMinSelector, selectRange.min)
                            helper.setText(R.id.etMaxSelector, selectRange.max)
                            return
                        }
                        if (homeViewModel.mRangeMap[selector.propName] != null) {
                            filterMinTextWatch = true
                            filterMaxTextWatch = true
                            helper.setText(R.id.etMinSelector, homeViewModel.mRangeMap[selector.propName]?.min)
                            helper.setText(R.id.etMaxSelector, homeViewModel.mRangeMap[selector.propName]?.max)
                            return
                        }
                    } else {
                        helper.setGone(R.id.ivSeparateDot, false)
                    }
                }
            }
            1 -> {
                (item.t as? GameSelectorItemBean)?.let { selector ->
                    helper.setText(R.id.tvTitle, selector.name)
                    val tvSelected = helper.getView<TextView>(R.id.tvSelected)
                    // Holds at most five options plus one extra entry appended last. take keeps
                    // the same bean objects, so toggling here changes selector.items too.
                    val resultData: ArrayList<FilterSelectorItemBean> = arrayListOf()
                    val allData = selector.items ?: arrayListOf()
                    resultData.addAll(allData.take(5))
                    resultData.add(FilterSelectorItemBean(null, null, null, null, null, null, false, null, false, true))

                    var adapter = FilterItemsAdapter(resultData)
                    // A click on an entry whose hasMore is true asks the listener for the full
                    // list instead of toggling.
                    adapter.setOnItemClickListener { _, _, position ->
                        if (resultData[position].hasMore.nullAsFalse()) {
                            //更多
                            listener.onCallBack(selector.name ?: "")
                        } else {
                            // With multiple == 1 the entry toggles. Otherwise the first selected
                            // shown entry is cleared before the clicked one is set, so the single
                            // choice moves.
                            if (selector.multiple == 1) {
                                adapter.data[position].isSelected =
                                    !adapter.data[position].isSelected
                                adapter.notifyDataSetChanged()
                            } else {
                                //取消之前选择的
                                adapter.data.firstOrNull { it.isSelected }
                                    ?.let {
                                        it.isSelected = false
                                    }
                                //赋值
                                adapter.data[position].isSelected = true
                                adapter.notifyDataSetChanged()
                            }
                            // Sync runs before count because the count reads the props tree; in
                            // the other order the label would lag one click behind.
                            synchronizeSimpleSelectedToDetail(resultData)
                            setSelectPropsNum(selector.contains ?: arrayListOf(), tvSelected)
                        }
                    }
                    helper.getView<RecyclerView>(R.id.rcv_result).apply {
                        layoutManager = GridLayoutManager(context, 3)
                        this.adapter = adapter
                        //清理所有的分隔线
                        removeAllItemDecoration()
                        DividerDecoration.builder(context)
                            .asSpace()
                            .size(AdaptScreenUtils.pt2Px(12f))
                            .showSideDividers()
                            .showFirstDivider()
                            .showLastDivider()
                            .build().addTo(this)
                    }
                    // Runs on every bind, so a row with selections shows its count and also calls
                    // onFilterSelected whenever it is drawn.
                    setSelectPropsNum(selector.contains ?: arrayListOf(), tvSelected)
                }
            }

        }
    }
}
