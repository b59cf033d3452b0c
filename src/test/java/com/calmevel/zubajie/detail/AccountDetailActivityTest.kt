/*
 * Opens AccountDetailActivity for account ids served by the StubServerRule and checks what the
 * page shows and where each button leads. The cases are collecting, the coupon dialog, renting a
 * free account, and the dialog that offers a launcher download when the game is installed but its
 * launcher is not. open waits for the detail to load before any test acts on it.
 */
package com.calmevel.zubajie.detail

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.detail.activity.AccountDetailActivity
import com.calmevel.zubajie.main.activity.MainActivity
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.order.ConfirmOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServerRule
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountDetailActivityTest {
    @get:Rule
    val server = StubServerRule(LoginBean(userId = "10002", token = "token-10002", phone = "13800000002"))

    private fun open(id: String): AccountDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity::class.java).putExtra("id", id)
        val activity = Robolectric.buildActivity(AccountDetailActivity::class.java, intent).setup().get()
        // Waits until account_item_title can be found, which the tests take as the sign that the
        // detail has loaded.
        server.await { activity.findViewById<View>(R.id.account_item_title) != null }
        return activity
    }

    private fun text(activity: AccountDetailActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun theDetailShowsTheAccountAndCollectingIt() {
        val activity = open("2001")
        assertEquals("王者荣耀 V8 百星王者 120皮肤", text(activity, R.id.account_item_title))
        assertEquals("2小时起租", text(activity, R.id.tv_start_rent_hours))
        assertEquals("已租128单", text(activity, R.id.tv_base_info_order_num))
        assertEquals("立即租用", text(activity, R.id.tv_title))
        // Collecting goes through the server, and the label and count change only after its answer
        // arrives, hence the await.
        activity.findViewById<View>(R.id.cl_collect).performClick()
        server.await { text(activity, R.id.tv_favourite) == "已收藏" }
        assertEquals("1", text(activity, R.id.tv_favourite_num))
        // the collected tip leads to the Collect tab
        activity.findViewById<View>(R.id.img_collect_tips).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theCouponsOpenTheRedPacketInfo() {
        val activity = open("2001")
        activity.findViewById<View>(R.id.cl_tag_coupon).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("红包情况", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        // The two red packets are joined with a newline, one per line, in the order they are
        // served.
        assertEquals("租号红包 ¥4 满30元可用\n租号红包 ¥8 满50元可用", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
    }

    @Test
    fun rentingAFreeCloudAccountOpensConfirmOrder() {
        val activity = open("2001")
        activity.findViewById<View>(R.id.account_order).performClick()
        // The click checks with the server before navigating, so the started activity is polled.
        // The also block runs the asserts and returns the intent, so the await ends only once a
        // non-null intent has passed them.
        server.await { shadowOf(activity).nextStartedActivity?.also { next ->
            assertEquals(ConfirmOrderActivity::class.java.name, next.component!!.className)
            assertEquals("2001", next.getStringExtra("id"))
        } != null }
    }

    @Test
    fun aLauncherNotInstalledOffersItsDownload() {
        // Installs the game package at version 8.2.1, so the game counts as present and only the
        // launcher is missing.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            PackageInfo().apply { packageName = "com.tencent.tmgp.sgame"; versionName = "8.2.1" })
        val activity = open("2003")
        activity.findViewById<View>(R.id.account_order).performClick()
        server.await { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_launcher_download) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_launcher_download).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_game_download).visibility)
        // No activity is started while the download dialog is shown.
        assertTrue(shadowOf(activity).nextStartedActivity == null)
        // the launcher is fetched ahead from the server that names it
        server.await { File(activity.cacheDir, "download/launcher.apk").exists() }
    }
}
