/*
 * Opens VersionUpgradeDialogActivity with an AppUpdateBean extra and checks three paths. Closing
 * an optional update stores its version. A forced update downloads the package from the
 * StubServerRule's server, shows a progress popup, then starts the installer. An update with a
 * route opens that route instead. In these tests, a first bean field of 1 is the optional update
 * and 2 the forced one.
 */
package com.calmevel.zubajie.common.activity

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.Utils
import com.calmevel.common.bean.AppUpdateBean
import com.calmevel.zubajie.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServerRule
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VersionUpgradeDialogActivityTest {
    @get:Rule
    val rule = StubServerRule()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Utils.init gives the utilcode helpers, including the SPStaticUtils read below, the
        // application context.
        Utils.init(app)
    }

    /**
     * Puts the bean under the updateBean extra and runs the activity through setup, so onCreate
     * has read it before any click.
     */
    private fun show(update: AppUpdateBean): VersionUpgradeDialogActivity = Robolectric.buildActivity(
        VersionUpgradeDialogActivity::class.java,
        Intent(app, VersionUpgradeDialogActivity::class.java).putExtra("updateBean", update)
    ).setup().get()

    @Test
    fun closingAnOptionalUpdateRemembersItsVersion() {
        val activity = show(AppUpdateBean(1, "1.0.1", "修复已知问题", "", ""))
        activity.findViewById<View>(R.id.fl_finish).performClick()
        // The dismissed version is stored under no_normal_update_version.
        assertEquals("1.0.1", SPStaticUtils.getString("no_normal_update_version"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun updateDownloadsThePackageWithProgressAndHandsItToTheInstaller() {
        // The URL's file name, app-1.0.0.apk, is also the name the package is saved under in
        // cacheDir/download.
        val url = rule.server.baseUrl + "download/app-1.0.0.apk"
        val activity = show(AppUpdateBean(2, "1.0.0", "修复已知问题", "", url))
        // a forced update has no close button
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fl_finish).visibility)
        activity.findViewById<View>(R.id.tv_update).performClick()
        // The download finishes asynchronously, so await polls until the installer intent has been
        // started.
        rule.await { shadowOf(app).peekNextStartedActivity() != null }
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // A length of 256 * 1024 = 262144 bytes shows the whole package was written before the
        // installer was launched.
        assertEquals(256 * 1024L, File(app.cacheDir, "download/app-1.0.0.apk").length())
        // the progress popup reached 100%
        val popup = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        // Only the popup's direct children are searched, so a 100% label nested any deeper would
        // not be found.
        assertTrue((0 until popup.childCount).any { (popup.getChildAt(it) as? TextView)?.text == "100%" })
    }

    @Test
    fun updateOpensTheStoreRouteWhenThereIsOne() {
        // A non-empty route is followed instead of a download; the empty download URL is never
        // used.
        val activity = show(AppUpdateBean(1, "1.0.1", "修复已知问题", "zubajie://main", ""))
        activity.findViewById<View>(R.id.tv_update).performClick()
        assertEquals(
            "com.calmevel.zubajie.main.activity.MainActivity",
            shadowOf(activity).nextStartedActivity.component?.className
        )
    }
}
