/*
 * Download-cancel dialog that slides in from the bottom. Only tv_cancel runs callBack, and that
 * button does not close the dialog itself. tv_commit and the view_dismiss area only close it.
 */
package com.calmevel.zubajie.common.widget

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.calmevel.common.dialog.BaseDialog
import com.calmevel.zubajie.R

/**
 * 取消下载Dialog
 */
class CancelDownloadDialog(context: Context, var callBack: () -> Unit) :
    BaseDialog(context) {

    override fun initialize() {
        window?.setWindowAnimations(R.style.dialog_from_bottom_anim)
        // Sets the window type to an application panel.
        window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // The dialog is not dismissed here.
            callBack.invoke()
        }

        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            dismiss()
        }

        findViewById<View>(R.id.view_dismiss).setOnClickListener {
            dismiss()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_download_cancel
}
