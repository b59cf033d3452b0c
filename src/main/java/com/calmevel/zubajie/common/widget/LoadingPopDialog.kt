package com.calmevel.zubajie.common.widget

import android.content.Context
import com.calmevel.common.dialog.BaseDialog
import com.calmevel.zubajie.R

/**
 * The loading spinner screens show while a request runs.
 */
class LoadingPopDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.common_dialog_loading

    override fun initialize() {
        setCanceledOnTouchOutside(false)
    }

    fun showDialog() {
        if (!isShowing) show()
    }
}
