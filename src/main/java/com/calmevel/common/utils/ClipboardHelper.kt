package com.calmevel.common.utils

import com.blankj.utilcode.util.ClipboardUtils

class ClipboardHelper {

    fun copyText(text: String?) {
        ClipboardUtils.copyText(text ?: "")
    }

    // null when the clipboard holds no text
    fun getText(): String? = ClipboardUtils.getText()?.toString()?.takeIf { it.isNotEmpty() }
}
