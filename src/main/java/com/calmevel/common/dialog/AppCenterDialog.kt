package com.calmevel.common.dialog

import android.content.Context
import android.widget.TextView
import com.calmevel.zubajie.R

/**
 * A confirm dialog in the middle of the screen: its content, a sure and a cancel button. Either
 * button closes it; the sure button then runs onSureClick.
 */
class AppCenterDialog(
    context: Context,
    val content: String,
    val sureText: String = "确定",
    val cancelText: String = "取消",
    val onSureClick: () -> Unit = {},
) : BaseDialog(context) {

    override fun getLayoutId() = R.layout.dialog_app_center

    override fun initialize() {
        findViewById<TextView>(R.id.content).text = content
        findViewById<TextView>(R.id.okBtn).run {
            text = sureText
            setOnClickListener {
                dismiss()
                onSureClick()
            }
        }
        findViewById<TextView>(R.id.cancelBtn).run {
            text = cancelText
            setOnClickListener { dismiss() }
        }
    }

    fun showDialog() = show()
}
