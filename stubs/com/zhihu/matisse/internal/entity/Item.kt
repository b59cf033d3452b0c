// Stand-in for Matisse (image picker, not served by Maven Central): one picked media item.
package com.zhihu.matisse.internal.entity

import android.net.Uri

class Item(private val uri: Uri, @JvmField val mimeType: String, @JvmField val size: Long) {
    fun getContentUri(): Uri = uri
}
