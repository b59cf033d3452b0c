/*
 * Tests paying a fine on UserPunishActivity against a stub server with no preset login.
 * payFirstFine logs in as the given user, opens the screen, waits for the unpaid records, clicks
 * the first one and confirms the dialog that appears. The tests then read the user's balance
 * straight from the stub server's user JSON and check the adapter's records. tearDown clears the
 * login after each test.
 */
package com.calmevel.zubajie.user

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.user.activity.UserPunishActivity
import com.calmevel.zubajie.user.adapter.PunishRecordAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class UserPunishActivityTest {
    /**
     * No login is passed here; each test logs in through UserManager inside payFirstFine.
     */
    @get:Rule
    val server = StubServerRule()


    @After
    fun tearDown() {
        // The saved login is cleared so the next test starts logged out.
        UserManager.clearLoginBean()
    }

    /**
     * first throws NoSuchElementException if no stub user has this userId.
     */
    private fun balanceOf(userId: String) =
        server.server.user.users.first { it.get("userId").asString == userId }.get("balance").asString

    /** Opens the unpaid records of the user, taps the first and confirms paying it. */
    private fun payFirstFine(userId: String): PunishRecordAdapter {
        // The login is saved before the activity is built, so its requests are made as this user.
        UserManager.saveLoginBean(LoginBean(userId = userId, token = "token-$userId"))
        val activity = Robolectric.buildActivity(UserPunishActivity::class.java).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as PunishRecordAdapter
        server.await { adapter.data.isNotEmpty() }
        // The item click listener is called directly for position 0, passing the decor view as the
        // clicked view. The !! fails if the adapter has no listener.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, activity.window.decorView, 0)
        // The confirm button exists only once the dialog is showing.
        server.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        return adapter
    }

    @Test
    fun payingAnUnpaidFineTakesItFromTheWalletAndClearsTheRecord() {
        val adapter = payFirstFine("10001")
        server.await { adapter.data.isEmpty() }
        // User 10001 starts at 128.50 in the wallet tests, so this asserts a 20.00 deduction
        // (128.50 − 20.00 = 108.50).
        assertEquals("108.50", balanceOf("10001"))
    }

    @Test
    fun aShortBalancePaysNothing() {
        val adapter = payFirstFine("10002")
        // After confirming, a dialog is expected to be showing again.
        server.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("0.00", balanceOf("10002"))
        // The one record is still listed with status 0, the same as before the payment attempt.
        assertEquals(listOf(0), adapter.data.map { it.status })
    }
}
