/*
 * Shows AgreementDialog over a plain activity and clicks its decline button, which exits the
 * process. NoExit turns that exit into a SecurityException so the test survives. The test then
 * checks that the agree callback never ran and that the activity is finishing.
 */
package com.calmevel.zubajie.common.widget

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.calmevel.zubajie.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class AgreementDialogTest {

    /** Turns the exit of the app into an exception this test can see. */
    private class NoExit : SecurityManager() {
        /**
         * Every other permission check is allowed, so exit is the only thing this manager blocks.
         */
        override fun checkPermission(perm: Permission) {}
        override fun checkExit(status: Int) = throw SecurityException("exit $status")
    }

    @Test
    fun decliningThePrivacyPolicyLeavesTheApp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Utils.init gets the application before the dialog is shown.
        Utils.init(activity.application)
        var agreed = false
        AgreementDialog(activity) { agreed = true }.show()
        val decline = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel)
        // The manager is installed only around the click and removed in finally, so the rest of
        // the run can exit normally.
        System.setSecurityManager(NoExit())
        try {
            assertThrows(SecurityException::class.java) { decline.performClick() }
        } finally {
            System.setSecurityManager(null)
        }
        assertFalse(agreed)
        assertTrue(activity.isFinishing)
    }
}
