/*
 * Answers AccountInfoView's tracking queries for the search screen by reading the page name and
 * the filter state from the activity each time it is asked.
 */
package com.calmevel.zubajie.page.search.activity

import com.calmevel.zubajie.page.home.widget.AccountInfoView

/**
 * 游戏搜索预览列表埋点回调
 */
class GameSearchPreviewTrackingListener(
    private val activity: GameSearchActivity
) : AccountInfoView.AccountTrackingListener {

    /**
     * Reports the search page's qualified class name.
     */
    override fun getTrackingPageName(): String {
        return activity::class.java.name
    }

    /**
     * The value comes from the filter view model at call time and is never cached here.
     */
    override fun getTrackingFilterStatus(): Boolean {
        return activity.filterDataViewModel.isFilter()
    }
}
