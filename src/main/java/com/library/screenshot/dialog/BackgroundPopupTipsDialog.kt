package com.library.screenshot.dialog

import android.app.Dialog
import android.content.Context

/**
 * Tips asking the user to allow pop-ups from the background so that the consent screen can open;
 * the consent screen closes the one showing.
 */
class BackgroundPopupTipsDialog(context: Context) : Dialog(context) {

    override fun show() {
        super.show()
        current = this
    }

    companion object {
        private var current: BackgroundPopupTipsDialog? = null

        fun dismissDialog() {
            current?.dismiss()
            current = null
        }
    }
}
