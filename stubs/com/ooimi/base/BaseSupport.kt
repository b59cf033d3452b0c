// Stand-in for the unserved com.ooimi base library: what its activity and fragment share.
package com.ooimi.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.ooimi.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/** The class given as type argument index of base in clazz's superclass chain. */
internal fun <T> typeArgument(clazz: Class<*>, base: Class<*>, index: Int): Class<T> {
    var type = clazz.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType && type.rawType == base) {
            @Suppress("UNCHECKED_CAST")
            return type.actualTypeArguments[index] as Class<T>
        }
        type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass
    }
    throw IllegalStateException("${clazz.name} gives no type arguments to ${base.simpleName}")
}

/** A plain loading dialog: a spinner and its message. */
internal class LoadingDialog(context: Context) : Dialog(context) {
    private val message = TextView(context)

    init {
        setCancelable(false)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            setBackgroundColor(Color.argb(200, 0, 0, 0))
            addView(ProgressBar(context))
            message.setTextColor(Color.WHITE)
            addView(message)
        })
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun show(text: String) {
        message.text = text
        if (!isShowing) show()
    }
}

/** Page status, loading, toast and finish signals of viewModel, shown by the page. */
internal fun BaseViewModel.observeSignals(
    owner: LifecycleOwner,
    loading: () -> LoadingDialog,
    pageStatus: (Int, String?) -> Unit,
    finish: () -> Unit,
) {
    loadingSignal.observe(owner) { if (it != null) loading().show(it) else loading().dismiss() }
    toastSignal.observe(owner) { ToastUtils.showShort(it) }
    pageStatusSignal.observe(owner) { pageStatus(it.first, it.second) }
    finishSignal.observe(owner) { if (it) finish() }
}
