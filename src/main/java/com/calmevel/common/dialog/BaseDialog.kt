package com.calmevel.common.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window

/**
 * A dialog with no title over a clear window; the layout draws its own panel. The content is set
 * and initialize runs when the dialog is first shown.
 */
abstract class BaseDialog(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {

    abstract fun getLayoutId(): Int

    abstract fun initialize()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initialize()
    }
}
