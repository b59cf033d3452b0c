/*
 * A prop picker that the filter sheet fills through setData and leaves through the listener's
 * onBack. setData flattens the props tree into one list held by a four-column FilterItemsAdapter.
 * Taps flip isSelected on those same option objects, so the choices are visible to anything else
 * holding the same GameSelectorItemBean.
 */
package com.calmevel.zubajie.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.home.adapter.FilterItemsAdapter
import com.calmevel.zubajie.home.bean.FilterSelectorItemBean
import com.calmevel.zubajie.home.bean.GameSelectorItemBean

/**
 * The props picker of the filter sheet: every option of the game's props (per hero for glory-king
 * games), tapped on and off in place; back hands control to the sheet.
 */
class GamePropsFilterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnFilterOperationListener {
        fun onBack()
    }

    private val mOptions = arrayListOf<FilterSelectorItemBean>()
    /**
     * The adapter holds mOptions itself, so setData refills this list in place rather than
     * replacing it.
     */
    private val mAdapter = FilterItemsAdapter(mOptions)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_game_props_filter, this)
        findViewById<RecyclerView>(R.id.rv_props).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            mOptions[position].isSelected = !mOptions[position].isSelected
            mAdapter.notifyItemChanged(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(gameId: String, props: GameSelectorItemBean?, name: String, l: OnFilterOperationListener) {
        findViewById<TextView>(R.id.tv_props_title).text = name
        findViewById<android.view.View>(R.id.img_props_back).setOnClickListener { l.onBack() }
        mOptions.clear()
        // For glory-king props, the options are the items of every hero under each group's
        // heroSkins; otherwise they are each group's items. A null props gives an empty grid.
        props?.items.orEmpty().forEach { group ->
            if (props?.isGloryKing == 1) {
                group.heroSkins.orEmpty().forEach { hero -> mOptions.addAll(hero.items.orEmpty()) }
            } else {
                mOptions.addAll(group.items.orEmpty())
            }
        }
        mAdapter.notifyDataSetChanged()
    }
}
