/*
 * Opens AccountRemarkActivity with an account id and an existing remark. It checks clearing the
 * field, that submitting an empty remark keeps the screen open, and that submitting a new remark
 * closes the screen. That close comes after the StubServerRule's server answers, hence
 * server.await.
 */
package com.calmevel.zubajie.home

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.calmevel.zubajie.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class AccountRemarkActivityTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun clearEmptyCheckThenSubmitClosesTheScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountRemarkActivity::class.java)
            .putExtra("id", "2001").putExtra("remark", "旧备注")
        val activity = Robolectric.buildActivity(AccountRemarkActivity::class.java, intent).setup().get()
        val input = activity.findViewById<EditText>(R.id.remark_input)
        assertEquals("旧备注", input.text.toString())

        activity.findViewById<View>(R.id.clear_btn).performClick()
        assertEquals("", input.text.toString())
        // The clear button hides once the field is empty.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.clear_btn).visibility)
        activity.findViewById<View>(R.id.submitTv).performClick()
        // An empty remark is not submitted, so the screen stays open.
        assertFalse(activity.isFinishing)

        input.setText("主号")
        activity.findViewById<View>(R.id.submitTv).performClick()
        server.await { activity.isFinishing }
    }
}
