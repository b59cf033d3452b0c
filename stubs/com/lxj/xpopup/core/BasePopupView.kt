// Stand-in for the XPopup library (not served by Maven Central): a popup shown in a full-screen dialog (or, in view mode, on the activity's decor view) over the activity.
package com.lxj.xpopup.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class BasePopupView(context: Context) : FrameLayout(context) {
    @JvmField var popupInfo: PopupInfo? = null
    lateinit var popupImplView: View
    private var dialog: Dialog? = null
    private var shown = false
    private var created = false
    private var afterDismiss: Runnable? = null

    protected open fun getImplLayoutId(): Int = 0

    protected open fun onCreate() {}

    protected open fun onDismiss() {}

    /** The content view; by default the layout of getImplLayoutId(). */
    protected open fun createImplView(): View = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)

    /** Where the content sits in the window, and its width and height (by default the layout's own). */
    protected open fun implLayoutParams() = LayoutParams(popupImplView.layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT, popupImplView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)

    protected open fun defaultShadowColor() = 0x7F000000

    /**
     * Shows at once, with no animation, and calls onShow before returning; XPopup animates the
     * popup in and calls onShow when that animation ends.
     */
    open fun show(): BasePopupView {
        if (shown) return this
        val info = popupInfo ?: PopupInfo().also { popupInfo = it }
        if (!created) {
            created = true
            popupImplView = createImplView()
            addView(popupImplView, implLayoutParams())
            popupImplView.isClickable = true
            onCreate()
        }
        setBackgroundColor(if (info.hasShadowBg == false) Color.TRANSPARENT else if (info.shadowBgColor != 0) info.shadowBgColor else defaultShadowColor())
        setOnClickListener { if (info.isDismissOnTouchOutside != false) dismiss() }
        (parent as? ViewGroup)?.removeView(this)
        val decor = (context as? Activity)?.window?.decorView as? ViewGroup
        if (info.isViewMode && decor != null) {
            decor.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar).apply {
                setContentView(this@BasePopupView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                setCancelable(info.isDismissOnBackPressed != false)
                setOnCancelListener { dismiss() }
                if (info.navigationBarColor != 0) window?.navigationBarColor = info.navigationBarColor
                show()
            }
        }
        shown = true
        info.xPopupCallback?.onShow(this)
        return this
    }

    /**
     * Finishes at once, running onDismiss, the callback's onDismiss and dismissWith's action
     * before returning; XPopup runs these only after its dismiss animation.
     */
    open fun dismiss() {
        if (!shown) return
        shown = false
        dialog?.dismiss() ?: (parent as? ViewGroup)?.removeView(this)
        dialog = null
        onDismiss()
        popupInfo?.xPopupCallback?.onDismiss(this)
        afterDismiss?.run()
        afterDismiss = null
    }

    fun isShow(): Boolean = shown

    /** Dismisses, then runs the given action. */
    fun dismissWith(runnable: Runnable?) {
        afterDismiss = runnable
        dismiss()
    }
}
