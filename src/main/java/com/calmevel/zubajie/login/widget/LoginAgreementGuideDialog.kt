/*
 * Shows a modal prompt that asks the user to accept the user agreement and the privacy policy
 * before going on. Each document name is a tappable span that opens its web page. Confirming
 * closes the dialog and then runs the constructor's callback, while the dismiss button only closes
 * it.
 */
package com.calmevel.zubajie.login.widget

import android.content.Context
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.calmevel.common.dialog.BaseDialog
import com.calmevel.zubajie.H5Address
import com.calmevel.zubajie.R
import com.calmevel.zubajie.router.RouteTo

import com.blankj.utilcode.util.BarUtils
import f.i.l.f.e.f0.FastClickUtils
import f.i.l.f.e.f0.ResUtils
import f.i.l.f.e.f0.SpanBuilder

import kotlinx.android.synthetic.main.dialog_login_agreement_guide.*

class LoginAgreementGuideDialog(context: Context, var callback: () -> Unit) :
    BaseDialog(context) {
    override fun initialize() {
        window?.setWindowAnimations(R.style.dialogWindowAnim)
        // Without this movement method the ClickableSpan objects below get no touch events, so
        // neither link would open its page.
        tv_desc.movementMethod = LinkMovementMethod.getInstance()
        tv_desc.text = SpanBuilder.create("进入下一步前，请阅读并同意租八戒租号的")
            .append("用户协议").color(ResUtils.getColor(context, R.color.color_7B74FF)).clickable(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    RouteTo.baseAppWeb(H5Address.AGREEMENT_URL)
                }

                // Left empty so the span adds no link color or underline of its own to the text.
                override fun updateDrawState(ds: TextPaint) {}
            }).append("、").append("隐私政策").color(ResUtils.getColor(context, R.color.color_7B74FF))
            .clickable(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    RouteTo.baseAppWeb(H5Address.PRIVACY_URL)
                }

                override fun updateDrawState(ds: TextPaint) {}
            }).append("。").build()


        tv_dismiss.setOnClickListener {
            dismiss()
        }

        // The callback runs only on confirm, after dismiss() has been requested.
        tv_commit.setOnClickListener {
            dismiss()
            callback()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            BarUtils.setStatusBarLightMode(it,false)
        }
    }

    // A call that FastClickUtils judges a quick repeat is dropped, so a double tap does not show
    // the dialog twice.
    override fun show() {
        if (!FastClickUtils.isQuickClick()) {
            super.show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_login_agreement_guide
    }
}
