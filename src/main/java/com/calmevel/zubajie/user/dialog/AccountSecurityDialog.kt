/*
 * Shows a two-button confirmation dialog whose title, body and cancel label come from the caller,
 * while the confirm label is fixed. Either button closes the dialog and then reports the choice
 * through onClick: false for cancel, true for confirm.
 */
package com.calmevel.zubajie.user.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.calmevel.common.dialog.BaseDialog
import com.calmevel.zubajie.R
import com.ooimi.widget.widget.RoundTextView

class AccountSecurityDialog(context: Context, val title:String, val content:String, val cancel:String,val onClick:(call: Boolean) -> Unit) : BaseDialog(context) {
    override fun getLayoutId() = R.layout.dialog_account_security

    override fun initialize() {
        findViewById<AppCompatTextView>(R.id.tv_title).text = title
        findViewById<AppCompatTextView>(R.id.tv_content).text = content
        findViewById<AppCompatTextView>(R.id.tv_cancel).text = cancel
        findViewById<RoundTextView>(R.id.tv_confirm).text = "确认"
        // Closing comes first, so the callback always runs with this dialog already dismissed.
        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            onClick(false)
        }
        findViewById<RoundTextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            onClick(true)
        }
    }
}
