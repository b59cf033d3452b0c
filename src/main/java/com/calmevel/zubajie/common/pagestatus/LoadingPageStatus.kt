/*
 * Loading page state: it supplies the loading layout, declares no retry button, and shows tips in
 * tv_loading_tips, with null shown as empty text.
 */
package com.calmevel.zubajie.common.pagestatus

import android.widget.TextView
import com.calmevel.zubajie.R
import com.ooimi.base.status.BasePageStatus

class LoadingPageStatus : BasePageStatus() {
    override fun getLayoutResId(): Int = R.layout.page_status_loading

    /**
     * Null means this state has no retry button id.
     */
    override fun getRetryButtonId(): Int? = null

    override fun updateTips(tips: String?) {
        findViewById<TextView>(R.id.tv_loading_tips)?.text = tips ?: ""
    }

    override fun initData() {
    }
}
