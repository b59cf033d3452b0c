// Stand-in for the XPopup library (not served by Maven Central): a centred title, content and cancel / confirm buttons.
package com.lxj.xpopup.impl

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

/**
 * Without a layout id, this stub builds a plain white column in code: the title, the content, and
 * cancel and confirm buttons. XPopup uses its own bundled confirm layout instead. Confirm here
 * always dismisses, while XPopup dismisses only when autoDismiss is set.
 */
open class ConfirmPopupView(context: Context, private val bindLayoutId: Int) : CenterPopupView(context) {
    @JvmField var isHideCancel = false
    private var title: CharSequence? = null
    private var content: CharSequence? = null
    private var confirmText: CharSequence? = null
    private var cancelText: CharSequence? = null
    private var confirmListener: OnConfirmListener? = null
    private var cancelListener: OnCancelListener? = null

    fun setTitleContent(title: CharSequence?, content: CharSequence?, hint: CharSequence?) = apply { this.title = title; this.content = content }

    fun setConfirmText(text: CharSequence?) = apply { confirmText = text }

    fun setCancelText(text: CharSequence?) = apply { cancelText = text }

    fun setListener(confirmListener: OnConfirmListener?, cancelListener: OnCancelListener?) = apply {
        this.confirmListener = confirmListener
        this.cancelListener = cancelListener
    }

    override fun getImplLayoutId() = bindLayoutId

    override fun createImplView(): View = if (bindLayoutId != 0) super.createImplView() else LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(TextView(context).apply { text = title; visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE })
        addView(TextView(context).apply { text = content })
        addView(LinearLayout(context).apply {
            addView(Button(context).apply {
                text = cancelText ?: "取消"
                visibility = if (isHideCancel) View.GONE else View.VISIBLE
                setOnClickListener { cancelListener?.onCancel(); dismiss() }
            })
            addView(Button(context).apply {
                text = confirmText ?: "确定"
                setOnClickListener { confirmListener?.onConfirm(); dismiss() }
            })
        })
    }
}
