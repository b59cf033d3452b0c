/*
 * Checks that the debug screen's multi-open authorisation trims the game id and the account before
 * passing them to MultiAppHelper, whose lastRequest records the pair.
 */
package com.calmevel.zubajie.user

import android.view.View
import android.widget.EditText
import com.calmevel.zhwmodule.multi.MultiAppHelper
import com.calmevel.zubajie.R
import com.calmevel.zubajie.user.activity.DebugActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {
    @Test
    fun multiOpenAuthorisationAsksForTheTrimmedGameAndAccount() {
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        // Spaces on both sides of the id and after the account must all be gone in the request.
        activity.findViewById<EditText>(R.id.et_multi_game_id).setText(" 1 ")
        activity.findViewById<EditText>(R.id.et_multi_account).setText("wz_8831 ")
        activity.findViewById<View>(R.id.ti_multi_app).performClick()
        assertEquals("1" to "wz_8831", MultiAppHelper.lastRequest)
    }
}
