/*
 * Lets a caller handle web file-chooser requests while holding the params and callback only as
 * Any. Each method type-checks or casts to the com.tencent.smtt.sdk FileChooserParams or
 * ValueCallback, so the caller can test with the is-methods, read the accept types, capture and
 * multiple flags, and build the picker Intent. The picked Uris go back through onReceiveValue.
 */
package com.calmevel.webFileChooser

import android.content.Intent
import android.net.Uri
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient

object X5FileChooserDelegate {

    fun isX5FileChooserParams(fileChooserParams: Any?): Boolean {
        return fileChooserParams is WebChromeClient.FileChooserParams
    }

    fun parseAcceptTypes(fileChooserParams: Any?): Array<String> {
        // Null or foreign params yield an empty array, not null.
        return (fileChooserParams as? WebChromeClient.FileChooserParams)?.acceptTypes ?: arrayOf()
    }

    fun parseIsCaptureEnabled(fileChooserParams: Any?): Boolean {
        return (fileChooserParams as? WebChromeClient.FileChooserParams)?.isCaptureEnabled ?: false
    }

    // mode 1 is the multiple-selection mode
    fun parseIsMultipleMode(fileChooserParams: Any?): Boolean {
        // Null or foreign params compare null == 1, so false.
        return (fileChooserParams as? WebChromeClient.FileChooserParams)?.mode == 1
    }

    fun isX5ValueCallback(valueCallback: Any?): Boolean {
        return valueCallback is ValueCallback<*>
    }

    /**
     * An unchecked cast, so run isX5ValueCallback first; another callback type throws
     * ClassCastException.
     */
    fun onReceiveValue(valueCallback: Any, results: Array<Uri>?) {
        (valueCallback as ValueCallback<Array<Uri>?>).onReceiveValue(results)
    }

    fun createIntent(fileChooserParams: Any?): Intent {
        // Other params fall back to ACTION_GET_CONTENT for any openable file of any MIME type.
        return (fileChooserParams as? WebChromeClient.FileChooserParams)?.createIntent() ?:
        Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
    }
}
