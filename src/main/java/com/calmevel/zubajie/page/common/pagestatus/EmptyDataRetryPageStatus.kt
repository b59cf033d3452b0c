/*
 * Empty-data page state with a retry button, status id 4. Its tips go into tvTips; a null tips
 * value is passed straight through instead of becoming an empty string.
 */
package com.calmevel.zubajie.page.common.pagestatus

import android.widget.TextView
import com.calmevel.zubajie.R
import com.ooimi.base.status.BasePageStatus

//空数据
class EmptyDataRetryPageStatus : BasePageStatus(){

    override val layoutResId: Int
        get() = R.layout.base_page_status_refresh_empty

    override val pageStatusId: Int
        get() = 4

    override val retryButtonId: Int
        get() = R.id.tvLoadRetryBt

    override fun initData() {
    }

    override fun updateTips(tips: String?) {
        findViewById<TextView>(R.id.tvTips)?.text = tips
    }

}
