package f.i.l.f.e.f0

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.graphics.Typeface

/**
 * Builds styled text piece by piece: each style call applies to the piece appended last.
 */
class SpanBuilder private constructor(text: CharSequence) {
    private val builder = SpannableStringBuilder()
    private var start = 0

    init {
        append(text)
    }

    companion object {
        @JvmStatic
        fun create(text: CharSequence): SpanBuilder = SpanBuilder(text)
    }

    fun append(text: CharSequence): SpanBuilder {
        start = builder.length
        builder.append(text)
        return this
    }

    fun color(color: Int): SpanBuilder = span(ForegroundColorSpan(color))

    fun clickable(span: ClickableSpan): SpanBuilder = span(span)

    fun relativeSize(proportion: Float): SpanBuilder = span(RelativeSizeSpan(proportion))

    fun bold(): SpanBuilder = span(StyleSpan(Typeface.BOLD))

    fun build(): CharSequence = builder

    private fun span(what: Any): SpanBuilder {
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
