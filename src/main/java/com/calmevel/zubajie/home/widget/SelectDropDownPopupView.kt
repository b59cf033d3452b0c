/*
 * Shows a list of filter choices in a popup and reports the one the user taps. The init block
 * copies the given list into mData, which backs the adapter, wires the tap handler and adds a
 * spacing decoration to the list. On each bind the adapter compares the row's getId() with
 * selectItem to draw the check mark and colour. Anything that changes selectItem must also refresh
 * the adapter, as setSelected does. A tap updates selectItem, refreshes the list, dismisses the
 * popup and calls selectHandler about 100 ms later.
 */
package com.calmevel.zubajie.home.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.CommonFilterPopupView
import com.calmevel.zubajie.home.FilterTypeSealed
import com.calmevel.zubajie.home.PlanFilterSealed
import com.blankj.utilcode.util.AdaptScreenUtils

@SuppressLint("NotifyDataSetChanged")
class SelectDropDownPopupView(activity: Activity,
                              dataList: List<FilterTypeSealed>,
                              selectItem: FilterTypeSealed?,
                              selectHandler: (FilterTypeSealed?) -> Unit,
                              cancelHandler: () -> Unit,
                              requireCancelSelect: Boolean = false
                    ): CommonFilterPopupView(activity, cancelHandler){
    /**
     * Current choice, matched to rows by getId() rather than by reference; null means no row is
     * marked.
     */
    var selectItem: FilterTypeSealed? = selectItem
    private var mData= mutableListOf<FilterTypeSealed>()
    private var filterAdapter: FilterDetailAdapter
    init {

        mData.clear()
        mData.addAll(dataList)
        filterAdapter = FilterDetailAdapter()
        // With requireCancelSelect, tapping the row whose id equals the current choice sets it to
        // null; without it every tap selects the tapped row, even one already selected.
        filterAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as FilterTypeSealed
            // Tapping the already selected item clears the selection when allowed
            this.selectItem = if (requireCancelSelect){
                if (this.selectItem != null && data.getId() == this.selectItem?.getId()) null else data
            } else {
                data
            }
            // The handler runs after a 100 ms delay on mHandler, so it is called after the popup
            // has been told to dismiss.
            mHandler.postDelayed({
                selectHandler(this.selectItem)
            }, 100)
            filterAdapter.notifyDataSetChanged()
            popupWindow.dismiss()
        }
        mViewHolder.findViewById<RecyclerView>(R.id.rv_filters).apply {
            adapter = filterAdapter
            layoutManager = LinearLayoutManager(context)
            // itemDecorationCount is read once when the range is built and index 0 is removed each
            // time, so every existing decoration is dropped before the one below is added and
            // offsets cannot stack.
            for (index in 0 until itemDecorationCount){
                removeItemDecorationAt(0)
            }
            addItemDecoration(object : RecyclerView.ItemDecoration(){
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val pos: Int = parent.getChildLayoutPosition(view)
                    // For three rows, row 0 gets no space, row 1 gets 18pt above, and row 2 gets
                    // 18pt above and 12pt below. With a single row, position 0 matches first, so
                    // that row gets no bottom space.
                    when (pos) {
                        0 -> {
                            outRect.top = 0
                            outRect.bottom = 0
                        }
                        filterAdapter.data.size - 1 -> {
                            outRect.top = AdaptScreenUtils.pt2Px(18f)
                            outRect.bottom = AdaptScreenUtils.pt2Px(12f)
                        }
                        else -> {
                            outRect.top = AdaptScreenUtils.pt2Px(18f)
                            outRect.bottom = 0
                        }
                    }
                }
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.pop_filter_list


    /**
     * Swaps the rows shown while selectItem stays, so a new row with the same id appears selected.
     */
    fun resetDataList(newData: List<FilterTypeSealed>){
        filterAdapter.replaceData(newData)
    }


    inner class FilterDetailAdapter: BaseQuickAdapter<FilterTypeSealed, BaseViewHolder>(R.layout.item_filter_title_text, mData){
        override fun convert(helper: BaseViewHolder, item: FilterTypeSealed) {
            // setText returns the holder, so for a PlanFilterSealed item the condition itself
            // writes detailName and the empty branch does nothing; every other item shows name.
            if ((item is PlanFilterSealed && helper.setText(R.id.tv_filter_text, item.detailName) != null)){

            } else {
                helper.setText(R.id.tv_filter_text, item.name)
            }
            fun updateSelectedState(helper: BaseViewHolder, selected: Boolean){
                if (selected){
                    helper.setVisible(R.id.img_checked, true)
                    helper.setTextColor(R.id.tv_filter_text, ContextCompat.getColor(context, R.color.cl_F1523F))
                } else {
                    helper.setVisible(R.id.img_checked, false)
                    helper.setTextColor(R.id.tv_filter_text, ContextCompat.getColor(context, R.color.cl_34373D))
                }
            }
            // Both states set visibility and colour explicitly, because recycled holders would
            // otherwise keep the look of an earlier row.
            if (selectItem != null && item.getId() == selectItem?.getId())
                updateSelectedState(helper, true)
            else {
                updateSelectedState(helper, false)
            }
        }
    }

    /**
     * Picks between two background drawables by isCollapsed and returns the popup for chaining.
     */
    fun setBackGroundColor(isCollapsed: Boolean): SelectDropDownPopupView{
        if (isCollapsed){
            mViewHolder.setBackgroundResource(R.drawable.f_top_white_full_round)
        } else {
            mViewHolder.setBackgroundResource(R.drawable.f_white_full_round)

        }
        return this
    }

    /**
     * Changes the marked row without calling selectHandler or dismissing the popup.
     */
    fun setSelected(item: FilterTypeSealed?){
        selectItem = item
        filterAdapter.notifyDataSetChanged()
    }

}
