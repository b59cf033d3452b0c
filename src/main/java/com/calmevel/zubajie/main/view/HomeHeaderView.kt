/*
 * Home page header that inflates its layout into itself and opens the game search screen when the
 * search bar is tapped.
 */
package com.calmevel.zubajie.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.calmevel.zubajie.R
import com.calmevel.zubajie.search.activity.GameSearchActivity
import com.ooimi.widget.layout.RoundLinearLayout

class HomeHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr){

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.main_home_header_view, this)
        // There is no null check, so the inflated layout must contain ll_game_search or
        // construction fails.
        findViewById<RoundLinearLayout>(R.id.ll_game_search).setOnClickListener {
            GameSearchActivity.startActivity(context)
        }
    }
}
