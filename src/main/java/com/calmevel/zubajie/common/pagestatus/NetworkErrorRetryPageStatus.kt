/*
 * Page state for a network failure: it supplies its layout and the tv_retry button id, writes tips
 * into tv_desc with null shown as empty, and logs that view.
 */
package com.calmevel.zubajie.common.pagestatus

import android.view.View
import android.widget.TextView
import com.calmevel.zubajie.R
import com.ooimi.base.status.BasePageStatus
import com.blankj.utilcode.util.LogUtils

class NetworkErrorRetryPageStatus : BasePageStatus() {
    override fun getLayoutResId(): Int = R.layout.page_status_network_error_retry

    override fun getRetryButtonId(): Int = R.id.tv_retry

    override fun updateTips(tips: String?) {
        findViewById<TextView>(R.id.tv_desc)?.text = tips ?: ""
        // Logs the description view's string form at info level after its text has been set.
        LogUtils.i(findViewById<View>(R.id.tv_desc).toString())
    }

    override fun initData() {
    }
}
