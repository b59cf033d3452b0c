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
 * A page's title bar: the back button closes the page, the title sits in the middle.
 */
class NavLayoutComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.common_nav_layout, this, true)
        findViewById<View>(R.id.nav_back).setOnClickListener {
            (context as? Activity)?.finish()
        }
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.nav_title).text = title
    }
}
