package com.calmevel.common.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calmevel.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CommonDialogsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun appDialogShowsItsHtmlTextAndClosesBeforeItsOkRuns() {
        val calls = ArrayList<String>()
        val dialog = AppDialog(activity, desc = "押金<b>50</b>元", cancelBtnStr = null,
            dismissCallback = { calls.add("dismiss") }, okBtnClick = { calls.add("ok") })
        dialog.showDialog()
        val window = ShadowDialog.getLatestDialog()
        assertEquals("押金50元", window.findViewById<TextView>(R.id.desc).text.toString())
        assertEquals(View.GONE, window.findViewById<View>(R.id.title).visibility)
        assertEquals(View.GONE, window.findViewById<View>(R.id.cancelBtn).visibility)
        window.findViewById<View>(R.id.okBtn).performClick()
        assertEquals(listOf("dismiss", "ok"), calls)
        assertFalse(dialog.isShow())
    }

    @Test
    fun confirmDialogLeavesClosingToItsCallbacks() {
        val dialog = ConfirmDialog(activity, "提示", "确定退出？", "退出", "", { it.dismiss() }, {})
        dialog.show()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_cancel).visibility)
        dialog.findViewById<View>(R.id.tv_commit).performClick()
        assertFalse(dialog.isShowing)
    }
}
