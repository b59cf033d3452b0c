/*
 * Page state for a failed web page load: it supplies its layout and the tv_retry button id, and
 * writes tips into tv_desc, with null shown as empty text.
 */
package com.calmevel.zubajie.common.pagestatus

import android.widget.TextView
import com.calmevel.zubajie.R
import com.ooimi.base.status.BasePageStatus

class WebLoadErrorRetryPageStatus : BasePageStatus() {
    override fun getLayoutResId(): Int = R.layout.page_status_load_web_error_retry


    override fun getRetryButtonId(): Int? = R.id.tv_retry

    override fun updateTips(tips: String?) {
        findViewById<TextView>(R.id.tv_desc)?.text = tips ?: ""
    }

    override fun initData() {
    }
}
