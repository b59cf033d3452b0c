/*
 * Tests the order detail screen, with the rule given a login for user 10001. rent creates a 2 h
 * order through a new OrderViewModel and returns its order number. Each test opens
 * OrderDetailActivity with that number, or a number already known to the server, in the "order_no"
 * extra. The tests check the status, the rental period, copying the account login, fetching the
 * mailbox code, and renewal. Renewal starts ConfirmOrderActivity with "type" true and adds its
 * hours to the same order.
 */
package com.calmevel.zubajie.order

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.NavLayoutComponent
import com.calmevel.zubajie.login.bean.LoginBean
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class OrderDetailActivityTest {
    @get:Rule
    val server = StubServerRule(LoginBean(userId = "10001", token = "token-10001", phone = "13800010001"))

    /** Rents the account for 2 h from the balance. */
    private fun rent(accountId: String = "2001"): String {
        // The ViewModel is made directly, not from an activity, and is read only through its
        // LiveData.
        val vm = OrderViewModel()
        vm.createOrder(JsonObject().apply {
            addProperty("accountId", accountId)
            addProperty("accountPriceType", 1)
            addProperty("rentHour", "2")
            addProperty("userCouponId", "")
        })
        server.await { vm.mCreateOrderLD.value != null }
        // Any missing part of the response, such as a refused order, makes the !! chain throw.
        return vm.mCreateOrderLD.value!!.data!!.orderNo!!
    }

    private fun <T : android.app.Activity> text(activity: T, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun theOrderShowsItsLoginWhichCopiesAndFetchesTheMailboxCode() {
        // Account 2101 is used because its login, "qq2101zb", is checked below.
        val orderNo = rent("2101")
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("order_no", orderNo)
        val activity = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        server.await { text(activity, R.id.tv_order_no) == orderNo }
        assertEquals("租赁中", text(activity, R.id.tv_order_status))
        // The period ends with the rented hours in full-width brackets.
        assertTrue(text(activity, R.id.tv_rent_time).endsWith("（2小时）"))
        activity.findViewById<View>(R.id.copy_account).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copying puts the account login as the first clip item.
        assertEquals("qq2101zb", clipboard.primaryClip!!.getItemAt(0).text.toString())
        activity.findViewById<View>(R.id.show_email_code).performClick()
        // The code is fetched only after the tap, so the test waits for it.
        server.await { text(activity, R.id.tv_verify_code) == "384912" }
    }

    @Test
    fun aSeededOrderShowsItsPeriodAndLogin() {
        // "O1001" is an order the server already holds, so no rent call is needed.
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("order_no", "O1001")
        val activity = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        server.await { text(activity, R.id.tv_order_no) == "O1001" }
        // A timestamp such as 2024-05-01 13:00, with a four-digit year and two-digit fields.
        val time = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"
        assertTrue(text(activity, R.id.tv_rent_time).matches(Regex("$time 至 $time（3小时）")))
        // The seeded order's login is shown in tv_game_account.
        assertEquals("wx_8831", text(activity, R.id.tv_game_account))
    }

    @Test
    fun renewingAddsTheHoursFromTheBalance() {
        val orderNo = rent()
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("order_no", orderNo)).setup().get()
        // The renew button is visible only once the detail has loaded.
        server.await { detail.findViewById<View>(R.id.order_relet_tv).visibility == View.VISIBLE }
        detail.findViewById<View>(R.id.order_relet_tv).performClick()
        // Renewing starts an activity with "type" set to true.
        val renew = shadowOf(detail).nextStartedActivity
        assertTrue(renew.getBooleanExtra("type", false))
        // That intent is fed straight into a new ConfirmOrderActivity.
        val activity = Robolectric.buildActivity(ConfirmOrderActivity::class.java, renew).setup().get()
        // The default account 2001 at 3.50 gives 7.00 for 2 h.
        server.await { activity.findViewById<View>(R.id.tv_total_price).findViewById<TextView>(R.id.tv_rmb_price).text.toString() == "7.00" }
        // In renewal mode the button reads "立即续租".
        assertEquals("立即续租", text(activity, R.id.sl_recent_account))
        activity.findViewById<View>(R.id.sl_recent_account).performClick()
        server.await { shadowOf(activity).nextStartedActivity != null }
        // A fresh ViewModel reads the order again: the first 2 h plus 2 renewed give 4.
        val again = OrderDetailActivityViewModel()
        again.getOrderDetail(orderNo)
        server.await { again.orderDetailLiveData.value != null }
        assertEquals(4, again.orderDetailLiveData.value!!.rentHour)
    }
}
