/*
 * Explains a permission before the system request. The text views keep their layout text unless
 * type is PHONE_STATUS, which sets the device-info title and description.
 */
package com.calmevel.zubajie.common.widget

import android.content.Context
import android.widget.TextView
import com.calmevel.common.dialog.BaseDialog
import com.calmevel.zubajie.R

/**
 * Tells why a permission is asked before the system asks for it; onOk runs on "去授权".
 */
class PermissionAskDialog(context: Context, private val type: Int, private val onOk: () -> Unit) : BaseDialog(context) {

    companion object {
        const val PHONE_STATUS = 1
    }

    override fun getLayoutId(): Int = R.layout.common_dialog_permission_ask

    override fun initialize() {
        // Back and outside taps cannot close the dialog; in this code only the button dismisses
        // it.
        setCancelable(false)
        if (type == PHONE_STATUS) {
            findViewById<TextView>(R.id.tv_permission_title).text = "设备信息权限"
            findViewById<TextView>(R.id.tv_permission_desc).text = "用于识别设备、保障账号与交易安全，拒绝后不影响其他功能的使用。"
        }
        findViewById<TextView>(R.id.tv_permission_ok).setOnClickListener {
            // The dialog closes before onOk runs, so whatever onOk opens next shows without this
            // dialog over it.
            dismiss()
            onOk()
        }
    }
}
