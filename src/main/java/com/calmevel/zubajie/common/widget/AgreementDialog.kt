/*
 * Shows a consent dialog that cannot be dismissed with back or an outside tap. Its body is built
 * with SpanBuilder as plain text plus two coloured, clickable links that open the user agreement
 * and privacy policy URLs through RouteTo.baseAppWeb. Cancel closes the dialog and exits the app.
 * Confirm closes it and then runs agreeIt, so the caller decides what consent leads to. onStart
 * hides the navigation bar of the dialog window.
 */
package com.calmevel.zubajie.common.widget

import android.content.Context
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.calmevel.common.dialog.BaseDialog
import com.calmevel.common.utils.SystemConfigUtils
import com.calmevel.zubajie.H5Address
import com.calmevel.zubajie.R
import com.calmevel.zubajie.router.RouteTo
import com.ooimi.widget.button.AppButton
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import f.i.l.f.e.f0.ResUtils
import f.i.l.f.e.f0.SpanBuilder

class AgreementDialog(context: Context, private val agreeIt: () -> Unit) :
    BaseDialog(
        context,
        R.style.BaseDialogCorner
    ) {
    override fun initialize() {
        // With cancel and outside-touch disabled, the only ways out are the agree button and the
        // exit button.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initView()
    }

    private fun initView() {
        // LinkMovementMethod is needed for the ClickableSpan links to receive taps.
        findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()

        // This config text is replaced when the span text is assigned further down.
        findViewById<TextView>(R.id.tv_content).text =
            SystemConfigUtils.getSysConfigBean()?.userPrivacyAgreement ?: ""

        findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()

        val spanView = findViewById<TextView>(R.id.tv_content)

        val builder = SpanBuilder.create("欢迎使用租八戒租号APP ，我们非常重视您的个人信息和隐私保护。为了更好的保障您的权益，使用前请您认真阅读租八戒")
        builder.append("《用户协议》")
        builder.color(ResUtils.getColor(R.color.text_color_2474f2))
        builder.clickable(object : ClickableSpan() {
            override fun onClick(widget: View) {
                RouteTo.baseAppWeb(H5Address.AGREEMENT_URL)
            }

            // 不调用 super，保持文字原样式（无下划线）
            override fun updateDrawState(ds: TextPaint) {
            }
        })
        builder.append("与")
        builder.append("《隐私政策》")
        builder.color(ResUtils.getColor(R.color.text_color_2474f2))
        builder.clickable(object : ClickableSpan() {
            override fun onClick(widget: View) {
                RouteTo.baseAppWeb(H5Address.PRIVACY_URL)
            }

            // 不调用 super，保持文字原样式（无下划线）
            override fun updateDrawState(ds: TextPaint) {
            }
        })
        builder.append("的全部内容，以便我们更好的为您提供服务。如您同意，请点击“同意并继续”开始使用租八戒租号产品。")
        // Replaces the config text set above with the spanned text, whose links work only because
        // the movement method is already set.
        spanView.text = builder.build()

        findViewById<AppButton>(R.id.tv_cancel).setOnClickListener {
            // Dismisses the dialog first, then exits the app.
            dismiss()
            AppUtils.exitApp()
        }

        findViewById<AppButton>(R.id.tv_commit).setOnClickListener {
            dismiss()
            agreeIt.invoke()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_agreement


    override fun onStart() {
        super.onStart()
        // The run block is skipped when the dialog has no window.
        window?.run {
            BarUtils.setNavBarVisibility(this, false)
        }
    }
}
