/*
 * Web-page (H5) load-failure state with status id 3, a webload-error layout, the tvLoadRetryBt
 * retry button, and tips in tvTipsContent.
 */
package com.calmevel.zubajie.page.common.pagestatus

import android.widget.TextView
import com.calmevel.zubajie.R
import com.ooimi.base.status.BasePageStatus

//H5加载失败
class WebLoadErrorRetryPageStatus : BasePageStatus(){

    override fun updateTips(tips: String?) {
        findViewById<TextView>(R.id.tvTipsContent)?.text = tips ?: ""
    }

    override val layoutResId: Int
        get() = R.layout.base_page_status_refresh_webload_error

    override val pageStatusId: Int
        get() = 3

    /**
     * Declared nullable, like the loading state's, but it always returns the retry button id.
     */
    override val retryButtonId: Int?
        get() = R.id.tvLoadRetryBt

    override fun initData() {
    }

}
