/*
 * Tests the all-games dialog, which shows a DWebView page from the API base URL under
 * web/quGame/allGameList. The constructor flag decides the isRent query value: true gives 0 and
 * false gives 1. The page talks back through the "_dsbridge" JavaScript interface. pickGame passes
 * a game to the callback and dismisses the dialog, and close dismisses it with no game. The tests
 * call that bridge directly, as the page would.
 */
package com.calmevel.zubajie.page.search.dialog

import android.os.Looper
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import com.calmevel.zubajie.R
import com.calmevel.zubajie.home.bean.GameBean
import com.calmevel.zubajie.page.common.widget.webview.DWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServerRule
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AllGameWebDialogTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun theAllGamesPageHandsThePickedGameBackAfterClosing() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picked = mutableListOf<GameBean>()
        val dialog = AllGameWebDialog(activity, true) { picked += it }
        dialog.showDialog()
        // Showing the dialog can post work to the main looper, so it is drained before the loaded
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle()
        val webView = dialog.findViewById<DWebView>(R.id.webView)
        val url = shadowOf(webView).lastLoadedUrl
        val base = activity.getString(R.string.api_base_url)
        // The URL is passed as the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, url.startsWith("${base}web/quGame/allGameList?") && url.contains("isRent=0"))
        // the page, with the bridge on it, loads no plain-http part into a secure page and no file
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        assertFalse(webView.settings.allowFileAccess)

        // what the page does on a tap of its first game: the game to the bridge as JSON
        val page = URL(server.server.baseUrl + url.removePrefix(base)).readText()
        // The lazy match takes the first object literal passed to JSON.stringify, which is the
        // first game's tap handler.
        val game = Regex("""JSON\.stringify\((\{.*?\})\)""").find(page)!!.groupValues[1]
        (shadowOf(webView).getJavascriptInterface("_dsbridge") as DWebView.Bridge).call("pickGame", game)
        // Exactly one game reached the callback, with id "1" and its name.
        assertEquals(listOf("1" to "王者荣耀"), picked.map { it.gameId to it.name })
        assertFalse(dialog.isShow())
    }

    @Test
    fun thePagesCloseDismissesWithNoGame() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picked = mutableListOf<GameBean>()
        val dialog = AllGameWebDialog(activity, false) { picked += it }
        dialog.showDialog()
        val webView = dialog.findViewById<DWebView>(R.id.webView)
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("isRent=1"))
        (shadowOf(webView).getJavascriptInterface("_dsbridge") as DWebView.Bridge).call("close", "")
        assertFalse(dialog.isShow())
        assertTrue(picked.isEmpty())
    }
}
