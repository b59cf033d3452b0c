package com.calmevel.zubajie.page.search.dialog

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.calmevel.zubajie.home.bean.GameBean

/**
 * The all-games page's calls into the app: "close", and "pickGame" with the game as JSON. They
 * come on the WebView's bridge thread and run on the main thread.
 */
class JsAllGameApi(private val onClose: () -> Unit, private val onPick: (GameBean) -> Unit) {

    @JavascriptInterface
    fun close(arg: String?) {
        ThreadUtils.runOnUiThread { onClose() }
    }

    @JavascriptInterface
    fun pickGame(arg: String?) {
        val game = GsonUtils.fromJson(arg, GameBean::class.java)
        ThreadUtils.runOnUiThread { onPick(game) }
    }
}
