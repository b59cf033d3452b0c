package com.calmevel.zubajie.common.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A filter list that drops down under its anchor, over the full width. The window behind is dimmed
 * to alpha while it shows; cancelHandler runs when it closes.
 */
abstract class CommonFilterPopupView(val activity: Activity, cancelHandler: () -> Unit) {

    val mHandler = Handler(Looper.getMainLooper())

    val mViewHolder: View = LayoutInflater.from(activity).inflate(getLayoutId(), null)

    val popupWindow = PopupWindow(
        mViewHolder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
    ).apply {
        setBackgroundDrawable(ColorDrawable())
        isOutsideTouchable = true
        setOnDismissListener {
            setWindowAlpha(1f)
            cancelHandler()
        }
    }

    abstract fun getLayoutId(): Int

    fun showAsDropDown(anchor: View, x: Int, y: Int, alpha: Float) {
        setWindowAlpha(alpha)
        popupWindow.showAsDropDown(anchor, x, y)
    }

    private fun setWindowAlpha(alpha: Float) {
        val window = activity.window ?: return
        window.attributes = window.attributes.apply { this.alpha = alpha }
    }
}
