/*
 * Loading page state with status id 1 and its own loading layout. It has no retry button, because
 * retryButtonId is null.
 */
package com.calmevel.zubajie.page.common.pagestatus

import android.widget.TextView
import com.calmevel.zubajie.R
import com.ooimi.base.status.BasePageStatus

//loading加载
class LoadingPageStatus : BasePageStatus(){

    override val layoutResId: Int
        get() = R.layout.base_page_status_refresh_loading
    override val pageStatusId: Int
        get() = 1
    override val retryButtonId: Int?
        get() = null

    override fun initData() {
    }

    override fun updateTips(tips: String?) {
        // A null tips value shows as empty text.
        findViewById<TextView>(R.id.tvTipsLoading)?.text = tips ?: ""
    }

}
