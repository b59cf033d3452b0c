// Stand-in for the unserved com.ooimi base library: sizes, colours, text and safe-call helpers.
package com.ooimi.expand

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private fun dpToPx(value: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)

val Int.dp: Int
    get() = (dpToPx(toFloat()) + 0.5f).toInt()

val Float.dp: Float
    get() = dpToPx(this)

val Float.sp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)

@JvmName("intGetDp")
fun Int.getDp(): Int = dp

@JvmName("floatGetDp")
fun Float.getDp(): Float = dp

@JvmName("getDpOf")
fun getDp(value: Float): Float = value.dp

/** Uniform auto-size between min and max sp, in steps of step sp. */
fun TextView.autoSize(min: Int, max: Int, step: Int) {
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, min, max, step, TypedValue.COMPLEX_UNIT_SP)
}

/** Runs block; whatever it throws is printed and dropped. */
fun safetyExecute(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/** The element at index, or null when there is none. */
fun <T> List<T>?.safeGet(index: Int): T? = this?.getOrNull(index)

fun Context.getResColor(id: Int): Int = ContextCompat.getColor(this, id)

fun RecyclerView.removeAllItemDecoration() {
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
}

/** Resumes with value unless the continuation already ended. */
fun <T> CancellableContinuation<T>.safeResume(value: T) {
    if (isActive) resume(value)
}

fun String.toHtml(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(this)

/** callback gets the text after each change. */
fun EditText.addTextChangeCallback(callback: (Editable?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            callback(s)
        }
    })
}
