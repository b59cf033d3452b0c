/*
 * Builds AccountStatusView directly and feeds it AccountDetailBean states to check what its rent
 * button shows. The states are cloud rent, the open-order label for an account this user is
 * renting, and a maintenance countdown. The second test checks that a countdown started in
 * maintenance stops once its page is destroyed, so the finish callback never fires.
 */
package com.calmevel.zubajie.detail

import android.widget.TextView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.detail.bean.AccountDetailBean
import com.calmevel.zubajie.detail.view.AccountStatusView
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountStatusViewTest {

    @Test
    fun theRentButtonFollowsTheAccountsState() {
        // An empty attribute set lets the two-argument constructor run as if the view were
        // inflated from XML.
        val view = AccountStatusView(Robolectric.buildActivity(android.app.Activity::class.java).get(), Robolectric.buildAttributeSet().build())
        val title = view.findViewById<TextView>(R.id.tv_title)
        view.configBean(AccountDetailBean(rentStatus = 0, isCloudGame = true))
        assertEquals(AccountStatusView.Status.RentCloud, view.status)
        // rented by this user: the button opens the order
        view.configBean(AccountDetailBean(rentStatus = 1, rentingOrderNo = "Z1"))
        assertEquals("打开订单", title.text)
        // under maintenance for another hour: the countdown shows
        view.configBean(AccountDetailBean(rentStatus = 7, coolTime = System.currentTimeMillis() + 3_600_000))
        assertEquals("维护中", title.text)
        shadowOf(Looper.getMainLooper()).idle()
        // The subtitle reads as hours:minutes:seconds. Only the 01:00:0 prefix is checked, so the
        // last seconds digit may vary.
        assertTrue(view.findViewById<TextView>(R.id.tv_subtitle).text.startsWith("01:00:0"))
    }

    @Test
    fun theCountdownEndsWithItsPage() {
        val page = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val view = AccountStatusView(page.get(), Robolectric.buildAttributeSet().build())
        // Attaching the view as the page's content ties it to the page that is destroyed below.
        page.get().setContentView(view)
        var finished = false
        // The second lambda is the one a finished countdown would call.
        view.setOnOrderClickListener({}, { finished = true })
        view.configBean(AccountDetailBean(rentStatus = 7, coolTime = System.currentTimeMillis() + 60_000))
        page.destroy()
        // Advances the main looper two minutes, past the 60-second deadline; finished staying
        // false shows the countdown did not outlive the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertFalse(finished)
    }
}
