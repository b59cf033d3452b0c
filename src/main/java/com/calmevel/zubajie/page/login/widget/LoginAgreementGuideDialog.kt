/*
 * Shows a bottom sheet that asks the user to accept the user agreement and privacy policy before
 * continuing. onCreate builds the prompt text with two highlighted, clickable titles and wires the
 * two buttons. Only the confirm button leads on to the caller's callback, and only after the sheet
 * has closed. showDialog displays the sheet only while DeviceInfoManage reports that privacy has
 * not been agreed.
 */
package com.calmevel.zubajie.page.login.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.calmevel.zubajie.R
import com.calmevel.zubajie.databinding.DialogLoginAgreementGuideBinding
import com.lxj.xpopup.core.BottomPopupView
import popup.PopupDefaults
import f.i.l.f.e.f0.ResUtils
import com.calmevel.common.utils.DeviceInfoManage
import com.blankj.utilcode.util.SpanUtils

class LoginAgreementGuideDialog(
    context: Context,
    var callback: () -> Unit
) : BottomPopupView(context) {

    /**
     * Lazy, so the binding is created on first use in onCreate, against the content view inflated
     * from getImplLayoutId.
     */
    private val viewBinding: DialogLoginAgreementGuideBinding by lazy {
        DialogLoginAgreementGuideBinding.bind(
            popupImplView
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan ranges
        // set below.
        viewBinding.tvDesc.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvDesc.text = SpanUtils().append(
            "进入下一步前，请阅读并同意" + AppUtils.getAppName() + "的"
        )
            .append("《用户协议》").setForegroundColor(
                ResUtils.getColor(
                    context, R.color.color_7E2AFE
                )
            )
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                }
            })
            .append("、")
            .append("《隐私政策》").setForegroundColor(
                ResUtils.getColor(
                    context, R.color.color_7E2AFE
                )
            )
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                }
            })
            .append("。")
            .create()
        // Closing here never runs callback, so the caller's next step is skipped.
        viewBinding.tvDismiss.setOnClickListener {
            dismiss()
        }
        viewBinding.tvCommit.setOnClickListener {
            // dismissWith runs the block after dismissal finishes, so callback never fires while
            // the sheet is still on screen.
            dismissWith {
                callback.invoke()
            }
        }
    }

    // Only shown while the privacy agreement has not been accepted yet
    fun showDialog() {
        if (!DeviceInfoManage.isAgreePrivacy()) {
            // Back press, outside taps and dragging are all disabled, so only tvDismiss or
            // tvCommit can close the sheet.
            PopupDefaults.PopupBuilder(context)
                .setDismissOnBackPressed(false)
                .setDismissOnTouchOutside(false)
                .setDestroyOnDismiss(true)
                .setEnableDrag(false)
                .setNavigationBarColor(
                    ContextCompat.getColor(
                        context, R.color.white
                    )
                )
                .setLightNavigationBar(true)
                .applyTo(this).show()
        }
    }

    /**
     * This layout is what viewBinding binds to through popupImplView.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_login_agreement_guide
    }
}
