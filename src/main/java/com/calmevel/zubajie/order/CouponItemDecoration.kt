package com.calmevel.zubajie.order

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ooimi.expand.dp

/**
 * Space around the coupon rows: 12dp on the sides, 10dp above each row and below the last.
 */
class CouponItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(12.dp, 10.dp, 12.dp, 0)
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) outRect.bottom = 10.dp
    }
}
