/*
 * Full-screen popup that shows a game list web page in a DWebView and reports the picked game.
 * onCreate configures the WebView, registers a JavaScript bridge and loads a URL carrying the
 * status bar height, rent flag and app type. The page closes the dialog either through the bridge
 * or by navigating to a close URL. A picked GameBean reaches callback once dismissal ends,
 * onDismiss tears the WebView down, and showDialog applies the popup settings before showing.
 */
package com.calmevel.zubajie.page.search.dialog

import android.content.Context
import android.net.http.SslError
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.calmevel.zubajie.APPTypeHelper
import com.calmevel.zubajie.R
import com.calmevel.zubajie.databinding.DialogAllGameWebBinding
import com.calmevel.zubajie.page.common.widget.webview.DWebView
import com.calmevel.zubajie.home.bean.GameBean
import com.lxj.xpopup.impl.FullScreenPopupView
import f.i.l.f.e.f0.ResUtils
import popup.PopupDefaults

class AllGameWebDialog(context: Context, val isRent: Boolean, val callback: (GameBean) -> Unit) : FullScreenPopupView(context) {

    /**
     * This is lazy because popupImplView exists only after the popup inflates its layout; the
     * first read happens in onCreate through initWebView.
     */
    private val viewBinding by lazy { DialogAllGameWebBinding.bind(popupImplView) }

    private fun getWebUrl(): String{
        val statusBar = ResUtils.getStatusBarHeight(context, BarUtils.getStatusBarHeight())
        val appType = APPTypeHelper.getAppType()
        // The flag is inverted into the query value: isRent true sends isRent=0, and false sends
        // isRent=1.
        val playType = if(isRent) {0} else {1}
        return "${context.getString(R.string.api_base_url)}web/quGame/allGameList?statusBar=${statusBar}&isRent=$playType&appType=$appType"
    }

    private fun initWebView() {
        val webView: DWebView = viewBinding.webView
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW //https 页面不混合加载 http 资源
        webView.settings.allowFileAccess = false //不可访问文件
        val webSettings = webView.settings.userAgentString
        // The page sees the default user agent with this suffix appended directly after it.
        webView.settings.userAgentString = webSettings + "quGameVersion/1.3.0"
        webView.settings.setSupportZoom(false) //设置是否支持缩放
        webView.settings.builtInZoomControls = false //设置是否使用内置缩放机制
        webView.settings.displayZoomControls = false //设置是否显示缩放控件

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Navigating to this URL closes the dialog and is consumed; every other URL goes
                // to the default handling.
                if (url == "qugame://game.com/close") {
                    dismiss()
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any SSL error cancels the load instead of proceeding, so the page is not shown
                // over a certificate failure.
                handler?.cancel()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {

            // Holds the view the page asked to show full screen, so onHideCustomView can later
            // detach it from the WebView's parent.
            private var customView: View? = null

            override fun onHideCustomView() {
                super.onHideCustomView()
                customView?.let { view ->
                    (view.parent as? ViewGroup)?.removeView(view)
                    customView = null
                }
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                customView = view
                (webView.parent as? ViewGroup)?.addView(customView)
            }
        }

        // The bridge gets two callbacks: the first only dismisses, and the second dismisses and
        // runs callback with the game only after dismissal completes.
        webView.addJavascriptObject(JsAllGameApi({
            dismiss()
        }, { game ->
            dismissWith { callback.invoke(game)
            }
        }), null)
        webView.loadUrl(getWebUrl())
    }

    override fun onCreate() {
        super.onCreate()
        initWebView()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_all_game_web

    /**
     * Tear down in order: blank the page, stop loading and drop the clients so no late callback
     * reaches the dismissed dialog, then detach and destroy the WebView.
     */
    override fun onDismiss() {
        super.onDismiss()
        val webView = viewBinding.webView
        webView.loadUrl("about:blank")
        webView.stopLoading()
        webView.webChromeClient = null
        webView.webViewClient = object : WebViewClient() {}
        webView.clearHistory()
        webView.removeAllViews()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }

    /**
     * Entry point for display: the builder sets view mode, turns off edit-text auto focus and
     * applies a white, light navigation bar before showing this popup.
     */
    fun showDialog() {
        PopupDefaults.PopupBuilder(context)
            .setViewMode(true)
            .setAutoFocusEditText(false)
            .setLightNavigationBar(true)
            .setNavigationBarColor(ContextCompat.getColor(context, R.color.white))
            .applyTo(this)
            .show()
    }
}
