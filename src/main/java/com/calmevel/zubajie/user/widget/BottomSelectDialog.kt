package com.calmevel.zubajie.user.widget

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.BaseDialogFragment

/**
 * Bottom sheet with two caller-labelled options. Picking an option runs its callback first, then
 * dismisses. Cancel and the view_space area dismiss without calling either callback. Re-created by
 * the framework (after a rotation or a restore) it has no callback, and closes.
 */
class BottomSelectDialog(
    var param1: String = "",
    var param2: String = "",
    var onParamClick: OnParamClick? = null
) : BaseDialogFragment() {

    override fun initialize() {
        if (onParamClick == null) {
            dismissAllowingStateLoss()
            return
        }
        requireView().findViewById<TextView>(R.id.tv_param1).text = param1
        requireView().findViewById<TextView>(R.id.tv_param2).text = param2

        // dismissAllowingStateLoss avoids the exception a normal dismiss throws once the host's
        // state has been saved.
        requireView().findViewById<TextView>(R.id.tv_param1).setOnClickListener {
            onParamClick?.onParam1Click()
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_param2).setOnClickListener {
            onParamClick?.onParam2Click()
            dismissAllowingStateLoss()

        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener {
            dismissAllowingStateLoss()
        }

        requireView().findViewById<View>(R.id.view_space).setOnClickListener { dismissAllowingStateLoss() }

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_bottom_selector
    }

    interface OnParamClick {
        fun onParam1Click()

        fun onParam2Click()
    }
}
