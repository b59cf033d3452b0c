/*
 * Page state for an empty result: it supplies the empty-retry layout and the tv_retry button id to
 * BasePageStatus, and shows tips in tv_tips.
 */
package com.calmevel.zubajie.common.pagestatus

import android.widget.TextView
import com.calmevel.zubajie.R
import com.ooimi.base.status.BasePageStatus

class EmptyDataRetryPageStatus : BasePageStatus() {
    override fun getLayoutResId(): Int = R.layout.page_status_empty_retry

    override fun getRetryButtonId(): Int = R.id.tv_retry

    /**
     * Null tips are passed straight to setText, unlike the other states, which substitute an empty
     * string.
     */
    override fun updateTips(tips: String?) {
        findViewById<TextView>(R.id.tv_tips)?.text = tips
    }

    override fun initData() {
    }
}
