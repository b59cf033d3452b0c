/*
 * Network-error page state with status id 2, an error layout and the tvLoadRetryBt retry button.
 * Its tips go into tvTipsContent.
 */
package com.calmevel.zubajie.page.common.pagestatus

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.calmevel.zubajie.R
import com.ooimi.base.status.BasePageStatus

//网络错误
class NetworkErrorRetryPageStatus : BasePageStatus(){

    override fun updateTips(tips: String?) {
        findViewById<TextView>(R.id.tvTipsContent)?.text = tips ?: ""
        // Logs the view's toString, not the tips text. If the lookup gives null, Kotlin's nullable
        // toString logs "null" instead of throwing.
        LogUtils.i(findViewById<View>(R.id.tvTipsContent).toString())
    }

    override val layoutResId: Int
        get() = R.layout.base_page_status_refresh_network_error

    override val pageStatusId: Int
        get() = 2

    override val retryButtonId: Int
        get() = R.id.tvLoadRetryBt

    override fun initData() {
    }

}
