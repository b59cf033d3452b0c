/*
 * Fills dialog_common_detail in initialize with the title, content and button text passed to the
 * constructor, and wires the one button.
 */
package com.calmevel.zubajie.common.widget

import android.content.Context
import android.widget.TextView
import com.calmevel.common.dialog.BaseDialog
import com.calmevel.zubajie.R

/**
 * A title, a text and one button; the button runs onConfirm and closes the dialog.
 */
class CommonDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val confirm: String,
    private val onConfirm: () -> Unit,
) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_common_detail

    override fun initialize() {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_confirm).apply {
            text = confirm
            setOnClickListener {
                // onConfirm runs before dismiss, so it runs while the dialog is still showing; if
                // onConfirm throws, dismiss is not reached and the dialog stays open.
                onConfirm()
                dismiss()
            }
        }
    }
}
