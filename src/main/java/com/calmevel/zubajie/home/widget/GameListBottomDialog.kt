/*
 * Builds the sheet once in init, with a four-column grid of the given games. The index passed to
 * onSelect is the adapter position, which matches the games list because the adapter receives a
 * copy in the same order.
 */
package com.calmevel.zubajie.home.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.home.adapter.HomeGamesAdapter
import com.calmevel.zubajie.home.bean.GameBean
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * All games in a bottom sheet; tapping one hands its index to onSelect and closes the sheet.
 */
class GameListBottomDialog(context: Context, games: List<GameBean>, onSelect: (Int) -> Unit) :
    BottomSheetDialog(context) {

    init {
        setContentView(R.layout.dialog_game_list)
        findViewById<RecyclerView>(R.id.rv_game_list)?.apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = HomeGamesAdapter(games.toMutableList()).apply {
                setOnItemClickListener { _, _, position ->
                    onSelect(position)
                    // dismiss runs after onSelect, so the caller reacts before the sheet closes.
                    dismiss()
                }
            }
        }
    }
}
