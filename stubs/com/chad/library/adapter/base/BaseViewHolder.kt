// Stand-in for the BaseRecyclerViewAdapterHelper 2.x view holder (2.x is not served; the real 3.x is): the 2.x members on top of the 3.x holder.
package com.chad.library.adapter.base

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

open class BaseViewHolder(view: View) : com.chad.library.adapter.base.viewholder.BaseViewHolder(view) {

    override fun setText(viewId: Int, value: CharSequence?): BaseViewHolder = apply { super.setText(viewId, value) }

    override fun setText(viewId: Int, strId: Int): BaseViewHolder = apply { super.setText(viewId, strId) }

    override fun setTextColor(viewId: Int, color: Int): BaseViewHolder = apply { super.setTextColor(viewId, color) }

    override fun setImageResource(viewId: Int, imageResId: Int): BaseViewHolder = apply { super.setImageResource(viewId, imageResId) }

    override fun setImageDrawable(viewId: Int, drawable: Drawable?): BaseViewHolder = apply { super.setImageDrawable(viewId, drawable) }

    override fun setBackgroundColor(viewId: Int, color: Int): BaseViewHolder = apply { super.setBackgroundColor(viewId, color) }

    override fun setVisible(viewId: Int, isVisible: Boolean): BaseViewHolder = apply { super.setVisible(viewId, isVisible) }

    override fun setEnabled(viewId: Int, isEnabled: Boolean): BaseViewHolder = apply { super.setEnabled(viewId, isEnabled) }

    /** 2.x meaning: true shows the view, false hides it (GONE). */
    override fun setGone(viewId: Int, isGone: Boolean): BaseViewHolder = apply { super.setGone(viewId, !isGone) }

    fun setBackgroundRes(viewId: Int, backgroundRes: Int): BaseViewHolder = apply { setBackgroundResource(viewId, backgroundRes) }

    fun setTypeface(viewId: Int, typeface: Typeface?): BaseViewHolder = apply { getView<TextView>(viewId).typeface = typeface }

    /** Taps on these child views reach the adapter's OnItemChildClickListener, as 2.x did. */
    fun addOnClickListener(vararg viewIds: Int): BaseViewHolder = apply {
        for (id in viewIds) {
            getView<View>(id).setOnClickListener { v ->
                val adapter = bindingAdapter as? BaseQuickAdapter<*, *> ?: return@setOnClickListener
                val position = bindingAdapterPosition
                if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return@setOnClickListener
                adapter.getOnItemChildClickListener()?.onItemChildClick(adapter, v, position - adapter.headerLayoutCount)
            }
        }
    }
}
