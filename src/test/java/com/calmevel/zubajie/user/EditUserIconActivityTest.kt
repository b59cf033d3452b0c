/*
 * Tests the profile editing screen against the stub server, which starts with a user and an avatar
 * list. open() waits until the avatar grid's adapter exists, which marks the list as loaded. The
 * tests save a picked avatar with a trimmed nickname and check that the server keeps it. They
 * upload a photo directly, refuse the camera permission, and recreate the screen while the photo
 * sheet is open. Most steps end in an await because saving, loading and uploading go through the
 * server.
 */
package com.calmevel.zubajie.user

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.UtilsTransActivity4MainProcess
import com.calmevel.zubajie.R
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.user.activity.EditUserIconActivity
import com.calmevel.zubajie.user.widget.BottomSelectDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServerRule
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class EditUserIconActivityTest {
    @get:Rule
    val server = StubServerRule(LoginBean(userId = "10001", token = "token-10001", nickName = "阿杰"))

    private fun open(): EditUserIconActivity {
        val activity = Robolectric.buildActivity(EditUserIconActivity::class.java).setup().get()
        // The adapter is only set once the avatar list has come back, so the tests must not touch
        // the grid before this.
        server.await { activity.userIconGridViewAdapter != null }
        return activity
    }

    @Test
    fun aPickedAvatarAndTheTrimmedNicknameAreSaved() {
        val activity = open()
        // The title ends with the number of avatars served, six.
        assertTrue(activity.findViewById<TextView>(R.id.tvIconTitle).text.endsWith("头像专区(6)"))
        val grid = activity.findViewById<RecyclerView>(R.id.rlUserIconRecycler)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // Without measure and layout the RecyclerView creates no view holders, and the lookup
        // below would return null.
        grid.layout(0, 0, 1080, 1920)
        // Position 1 is the second avatar, which the save check expects as head_2.png.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<EditText>(R.id.et_user_name).setText("  小八  ")
        // The right nav button saves, and the screen finishes only once the save has gone through.
        activity.findViewById<View>(R.id.nav_right).performClick()
        server.await { activity.isFinishing }
        val saved = UserManager.getLoginBean()!!
        assertEquals("小八", saved.nickName)
        assertTrue(saved.icon.endsWith("images/head_2.png"))
        // the next login answers the edited profile
        val again = server.login("13800000001")
        assertEquals("小八", again.nickName)
        assertEquals(saved.icon, again.icon)
    }

    @Test
    fun aCroppedPhotoIsUploadedAndBecomesTheAvatarToSave() {
        val activity = open()
        val photo = File(activity.cacheDir, "crop.jpg")
        // A real 8x8 JPEG is written so the upload has actual bytes to compare.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // uploadFile is called with the path directly, skipping the camera and crop steps.
        activity.uploadFile(photo.path)
        server.await { activity.userIcon.contains("/uploads/") }
        // The avatar URL must serve back the exact bytes that were uploaded.
        assertArrayEquals(photo.readBytes(), URL(activity.userIcon).readBytes())
    }

    @Test
    fun aRefusedPermissionStartsNoCamera() {
        val activity = open()
        activity.findViewById<View>(R.id.ivUserIcon).performClick()
        // Idling lets the sheet's fragment transaction commit so it can be found by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(BottomSelectDialog::class.java.name) as BottomSelectDialog
        // The first option needs a permission, which utilcode asks for in a separate activity.
        dialog.requireView().findViewById<View>(R.id.tv_param1).performClick()
        // utilcode asks in its own screen; the user refuses there
        val ask = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val asking = Robolectric.buildActivity(UtilsTransActivity4MainProcess::class.java, ask).setup().get()
        val request = shadowOf(asking).lastRequestedPermission
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        // The sequence drains all started activities until there are none left, so a camera start
        // anywhere in the queue is caught.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        assertNull(started.firstOrNull { it.action == MediaStore.ACTION_IMAGE_CAPTURE })
    }

    @Test
    fun thePhotoChoiceClosesWhenTheScreenIsRecreated() {
        // The controller is kept so the same screen can be recreated later.
        val controller = Robolectric.buildActivity(EditUserIconActivity::class.java).setup()
        server.await { controller.get().userIconGridViewAdapter != null }
        controller.get().findViewById<View>(R.id.ivUserIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // a rotation: the screen and its sheet are made again from the saved state
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation no sheet may come back from the saved fragment state.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag(BottomSelectDialog::class.java.name))
    }
}
