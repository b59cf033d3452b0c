// Stand-in for Matisse (image picker, not served by Maven Central): a rule that can refuse a picked item of the types it applies to.
package com.zhihu.matisse.filter

import android.content.Context
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item

abstract class Filter {
    protected abstract fun constraintTypes(): Set<MimeType>

    /** Null when the item may be picked. */
    abstract fun filter(context: Context, item: Item): IncapableCause?

    protected open fun needFiltering(context: Context, item: Item): Boolean =
        constraintTypes().any { it.mimeTypeName == item.mimeType }
}
