/*
 * Shows one url in a WebView under a title bar; callers start it with open for any url or
 * openQiYuService for the help centre. Back steps through the page history before leaving the
 * screen.
 */
package com.calmevel.zubajie.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.calmevel.zubajie.H5Address
import com.calmevel.zubajie.R

/**
 * Shows a web page; a path (starting with "/") is a page of the app's own server.
 */
class WebViewActivity : BaseActivity() {

    companion object {
        fun open(context: Context, url: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", url))
        }

        /**
         * The online service opens the app's help centre page under the caller's title.
         */
        fun openQiYuService(context: Context, title: String) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra("url", H5Address.HELP_CENTER)
                    .putExtra("title", title)
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_web_view

    @SuppressLint("SetJavaScriptEnabled")
    override fun initialize() {
        // A missing url becomes "", which does not start with "/" and so is loaded as is.
        val url = intent.getStringExtra("url") ?: ""
        val webView = findViewById<WebView>(R.id.web_view)
        findViewById<TextView>(R.id.tv_web_title).text = intent.getStringExtra("title") ?: ""
        findViewById<TextView>(R.id.tv_web_back).setOnClickListener { finish() }
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        // trimEnd keeps one slash at the join: a base "host/" with "/h5/about-us" gives
        // "host/h5/about-us".
        webView.loadUrl(if (url.startsWith("/")) getString(R.string.api_base_url).trimEnd('/') + url else url)
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.web_view)
        // canGoBack is false on the first page, so back then closes the screen.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
