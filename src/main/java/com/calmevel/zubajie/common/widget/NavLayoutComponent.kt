/*
 * Inflates common_nav_layout into itself and reads the two styled attributes once, at
 * construction. Later calls to setTitle and setRightClickListener change those same child views.
 */
package com.calmevel.zubajie.common.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.calmevel.zubajie.R

/**
 * A page's title bar: the back button closes the page, the title sits in the middle, an optional
 * text button on the right (XML nav_title_text / nav_right_text).
 */
class NavLayoutComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.common_nav_layout, this, true)
        // The back button finishes the page only when the context is an Activity; in any other
        // context the tap does nothing.
        findViewById<View>(R.id.nav_back).setOnClickListener {
            (context as? Activity)?.finish()
        }
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.NavLayoutComponent)
        typeArray.getString(R.styleable.NavLayoutComponent_nav_title_text)?.let { setTitle(it) }
        // Unless nav_right_text is given, the right button keeps its visibility from the layout.
        // With the text it is shown, but it does nothing until setRightClickListener is called.
        typeArray.getString(R.styleable.NavLayoutComponent_nav_right_text)?.let {
            findViewById<TextView>(R.id.nav_right).text = it
            findViewById<View>(R.id.nav_right).visibility = View.VISIBLE
        }
        typeArray.recycle()
    }

    fun setRightClickListener(listener: () -> Unit) {
        findViewById<View>(R.id.nav_right).setOnClickListener { listener() }
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.nav_title).text = title
    }
}
