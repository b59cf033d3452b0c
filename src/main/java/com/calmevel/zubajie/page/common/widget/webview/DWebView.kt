package com.calmevel.zubajie.page.common.widget.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * A WebView whose pages call the app through objects added with [addJavascriptObject]: a page
 * calls `_dsbridge.call("namespace.method", arg)` ("method" alone for no namespace), the object's
 * one-argument @JavascriptInterface method of that name runs, and its result returns as a string.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
class DWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    private val objects = HashMap<String, Any>()

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(Bridge(), "_dsbridge")
    }

    fun addJavascriptObject(obj: Any, namespace: String?) {
        objects[namespace ?: ""] = obj
    }

    inner class Bridge {
        @JavascriptInterface
        fun call(method: String, arg: String?): String? {
            val obj = objects[method.substringBeforeLast('.', "")] ?: return null
            val target = obj.javaClass.methods.firstOrNull {
                it.name == method.substringAfterLast('.') && it.parameterTypes.size == 1 &&
                    it.isAnnotationPresent(JavascriptInterface::class.java)
            } ?: return null
            return target.invoke(obj, arg)?.toString()
        }
    }
}
