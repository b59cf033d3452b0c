/*
 * Tests three profile dialogs and a popup against the stub server, with user 10001 logged in. The
 * invite code dialog must link two users for a friend's code. It must refuse the user's own code
 * with a toast and stay open. The service dialog saves its QR code to MediaStore. The new-user
 * popup must keep its layout width. Each test builds its dialog on a fresh plain activity from
 * setUp.
 */
package com.calmevel.zubajie.user

import android.Manifest
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import com.calmevel.zubajie.R
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.user.dialog.CustomerServiceDialog
import com.calmevel.zubajie.user.dialog.InputInvitationCodeDialog
import com.calmevel.zubajie.user.dialog.NewUserGetVipDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class MineDialogsTest {
    @get:Rule
    val server = StubServerRule(LoginBean(userId = "10001", token = "token-10001"))

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun lastToast(): String {
        // Toasts may come after a server answer, so this waits until one exists.
        server.await { ShadowToast.getLatestToast() != null }
        val view = ShadowToast.getLatestToast().view
        // A custom toast view is read through its message TextView; otherwise the plain toast text
        // is used.
        return view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /**
     * The callback's flag is returned as a getter, because the callback may run only after the
     * server answers.
     */
    private fun submitInviteCode(code: String): Pair<InputInvitationCodeDialog, () -> Boolean> {
        var linked = false
        val dialog = InputInvitationCodeDialog(activity) { linked = true }
        dialog.show()
        dialog.findViewById<AppCompatEditText>(R.id.et_remark).setText(code)
        dialog.findViewById<View>(R.id.tv_commit).performClick()
        return dialog to { linked }
    }

    @Test
    fun aFriendsInvitationCodeLinksTheTwoUsers() {
        val (dialog, linked) = submitInviteCode("ZBJ10002")
        // The link callback must have run before the success toast and the dismissal are checked.
        server.await { linked() }
        assertEquals("好友关系建立成功", lastToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun ones_ownInvitationCodeIsRefusedAndTheDialogStays() {
        val (dialog, linked) = submitInviteCode("ZBJ10001")
        assertEquals("不能填写自己的邀请码", lastToast())
        assertTrue(dialog.isShowing)
        // A refused code must never call the link callback.
        assertFalse(linked())
    }

    @Test
    fun theServiceQrCodeIsSavedToTheGallery() {
        // Both storage permissions are granted up front, so saving goes ahead without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dialog = CustomerServiceDialog(activity)
        dialog.show()
        dialog.findViewById<View>(R.id.tv_call).performClick()
        assertEquals("图片成功保存至相册", lastToast())
        assertFalse(dialog.isShowing)
        RuntimeEnvironment.getApplication().contentResolver
            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { assertEquals(1, it.count) }
    }

    @Test
    fun theNewUserVipPopupKeepsItsLayoutsWidth() {
        val popup = NewUserGetVipDialog(activity) {}
        popup.showDialog()
        ShadowLooper.idleMainLooper()
        // The expected width is 300dp converted to pixels with the display density.
        assertEquals((300 * activity.resources.displayMetrics.density).toInt(), popup.popupImplView.width)
    }
}
