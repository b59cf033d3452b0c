/*
 * Handles a tap on a search history item by making it the current keyword, sending a search-submit
 * tracking event, refreshing results, and saving the keyword to history with the current game id.
 */
package com.calmevel.zubajie.page.search.activity

import com.calmevel.tracking.v2.DataTrackingSDKV2

internal class GameSearchHistoryItemClick(
    private val activity: GameSearchActivity,
) : (String) -> Unit {

    override fun invoke(historyItem: String) {
        // This must be set first, because the tracking call, the refresh and the history update
        // all read mCurrentKeyWord.
        activity.mCurrentKeyWord = historyItem
        DataTrackingSDKV2.trackSearchSubmit(
            "GameSearchActivity",
            activity.mCurrentKeyWord,
            "点击推荐词"
        ).submit()
        activity.refreshResultData()
        activity.mSearchViewModel.updateHistoryList(
            activity.mCurrentKeyWord,
            activity.mCurrentGameId
        )
    }
}
