package com.calmevel.zubajie.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * VISIBLE when visible, else GONE.
 */
fun View.isVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun Boolean?.nullAsFalse(): Boolean = this ?: false

fun RecyclerView.removeAllItemDecoration() {
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
}

/**
 * The element at index, or null when the list is null or the index is out of range.
 */
fun <T> List<T>?.safeGet(index: Int): T? = this?.getOrNull(index)
