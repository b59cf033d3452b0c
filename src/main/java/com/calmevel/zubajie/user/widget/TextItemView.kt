/*
 * A FrameLayout that inflates layout_text_item_view into itself and fills its title from the
 * tiv_title XML attribute at construction. The tip, the content text and the arrow are set
 * afterwards through the setters. @JvmOverloads supplies the constructors that layout inflation
 * uses to build the view from XML.
 */
package com.calmevel.zubajie.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.calmevel.zubajie.R

/**
 * Settings row: a title (XML), a tip and a content text on the right, and an arrow.
 */
class TextItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_text_item_view, this)
        // The typed array is recycled right after the title is read; a missing attribute gives an
        // empty title.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.TextItemView)
        findViewById<TextView>(R.id.tv_item_title).text = typeArray.getString(R.styleable.TextItemView_tiv_title) ?: ""
        typeArray.recycle()
    }

    fun setTip(tip: String) {
        findViewById<TextView>(R.id.tv_item_tip).text = tip
    }

    fun setContent(content: String) {
        findViewById<TextView>(R.id.tv_item_content).text = content
    }

    fun setRightArrowVisibility(visible: Boolean) {
        // Hiding uses GONE rather than INVISIBLE, so a hidden arrow takes no space in the layout.
        findViewById<View>(R.id.img_item_arrow).visibility = if (visible) View.VISIBLE else View.GONE
    }
}
