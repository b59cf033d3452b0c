/*
 * Bottom editing bar for the collect list that forwards taps to two callback properties. The owner
 * pushes selection state back in through updateDeleteCount and updateSelectAll. The bar keeps no
 * selection state of its own. Taps that arrive before a handler is set do nothing.
 */
package com.calmevel.zubajie.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.calmevel.zubajie.R
import com.ooimi.widget.widget.RoundTextView
import f.i.l.f.e.f0.ResUtils

class CollectBottomFilterToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onSelectAllHandler: (() -> Unit)? = null
    var onDeleteHandler: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_collect_bottom_filter_tool_bar, this, true)
        // Select-all is triggered by taps on mask_view. The check icon changes only when the owner
        // calls updateSelectAll.
        findViewById<View>(R.id.mask_view).setOnClickListener {
            onSelectAllHandler?.invoke()
        }
        findViewById<RoundTextView>(R.id.tv_delete).setOnClickListener {
            onDeleteHandler?.invoke()
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateDeleteCount(count: Int) {
        findViewById<RoundTextView>(R.id.tv_delete).text = "删除($count)"
        if (count == 0) {
            findViewById<RoundTextView>(R.id.tv_delete).setBackgroundColors(ResUtils.getColor(R.color.white_CCC))
            findViewById<RoundTextView>(R.id.tv_delete).isEnabled = false
        } else {
            findViewById<RoundTextView>(R.id.tv_delete).setBackgroundColors(ResUtils.getColor(R.color.red_main))
            findViewById<RoundTextView>(R.id.tv_delete).isEnabled = true
        }
    }

    /**
     * This only swaps the check icon and does not call onSelectAllHandler, so it cannot loop back
     * into the owner.
     */
    fun updateSelectAll(isSelect: Boolean) {
        if (isSelect) {
            findViewById<AppCompatImageView>(R.id.img_select_icon).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bill_item_select_icon))
        } else {
            findViewById<AppCompatImageView>(R.id.img_select_icon).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bill_item_un_select_icon))
        }
    }
}
