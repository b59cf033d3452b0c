/*
 * Dialog that asks the user to bind a phone number: cancel closes it, while open routes to the
 * bind-phone screen through RouteTo and then dismisses.
 */
package com.calmevel.zubajie.common.widget

import android.content.Context
import com.calmevel.common.dialog.BaseDialog
import com.calmevel.zubajie.R
import com.calmevel.zubajie.router.RouteTo
import com.ooimi.widget.widget.RoundTextView

/**
 * 提示绑定手机号
 */
class BingPhoneDialog(context: Context) :
    BaseDialog(context) {

    override fun initialize() {
        findViewById<RoundTextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<RoundTextView>(R.id.tv_open).setOnClickListener {
            // Routing runs before dismiss, using the dialog's own context.
            RouteTo.userBindPhone(context)
            dismiss()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_bind_phone_layout
}
