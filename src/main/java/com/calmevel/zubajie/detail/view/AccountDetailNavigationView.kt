package com.calmevel.zubajie.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.calmevel.zubajie.R

/**
 * The detail page's top bar over the banner: a back button always, the bar and its title fading
 * in as the page scrolls.
 */
class AccountDetailNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_account_detail_navigation, this, true)
        setAlphaTransition(0f)
    }

    /** 0 clear, 1 and over fully shown. */
    fun setAlphaTransition(alpha: Float) {
        val value = alpha.coerceIn(0f, 1f)
        findViewById<View>(R.id.nav_background).alpha = value
        findViewById<TextView>(R.id.nav_title).alpha = value
    }

    fun setBackHandler(handler: () -> Unit) {
        findViewById<View>(R.id.nav_back).setOnClickListener { handler() }
    }
}
