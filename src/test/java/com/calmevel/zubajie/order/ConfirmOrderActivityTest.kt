/*
 * Tests the order confirmation screen against the rule's server. open saves a login bean, starts
 * ConfirmOrderActivity for an account id and waits until a total price is shown. The tests then
 * step rental hours and types, pay from the balance, or go through PaymentDialog with the
 * class-level paid flag of PayTask or UnionPay set, and check which activity starts next.
 * FastClickUtils' static lastClickTime is zeroed before and after each test, and the login bean is
 * cleared after each test, because both outlive a test. The last test checks PriceUnitView's
 * animation on its own.
 */
package com.calmevel.zubajie.order

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import android.os.Looper
import com.alipay.sdk.app.PayTask
import com.calmevel.pay.UnionPay
import com.calmevel.zubajie.R
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.order.widget.PaymentDialog
import com.calmevel.zubajie.order.widget.PriceUnitView
import f.i.l.f.e.f0.FastClickUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServerRule
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConfirmOrderActivityTest {
    @get:Rule
    val server = StubServerRule()
    /**
     * The controller is kept so a test can pause and resume the activity, as when returning from
     * another app.
     */
    private lateinit var controller: ActivityController<ConfirmOrderActivity>

    // the payment dialog's quick-show guard keeps its time across tests (and classes), whose clocks start over
    @Before
    @After
    fun resetQuickClick() {
        // getDeclaredField finds the static field by reflection and setLong(null, …) writes it. A
        // time of 0 means the next dialog show is not treated as a quick repeat under a clock that
        // starts over.
        FastClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @After
    fun tearDown() {
        UserManager.clearLoginBean()
    }

    private fun open(userId: String, accountId: String): ConfirmOrderActivity {
        // Both users are used with account 2006. User 10001's balance pays for it and user 10002
        // has none. The phone number is built from the user id.
        UserManager.saveLoginBean(LoginBean(userId = userId, token = "token-$userId", phone = "1380000$userId"))
        val intent = Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity::class.java).putExtra("id", accountId)
        val activity = Robolectric.buildActivity(ConfirmOrderActivity::class.java, intent).setup().also { controller = it }.get()
        // The total reads "0" until the first confirm response arrives, so any other value means
        // the screen is priced.
        server.await { price(activity, R.id.tv_total_price) != "0" }
        return activity
    }

    /**
     * The id picks one price block. Its amount is read from the tv_rmb_price inside that block.
     */
    private fun price(activity: ConfirmOrderActivity, id: Int) =
        activity.findViewById<View>(id).findViewById<TextView>(R.id.tv_rmb_price).text.toString()

    private fun hours(activity: ConfirmOrderActivity) = activity.findViewById<TextView>(R.id.tv_rent_time).text.toString()

    @Test
    fun theHoursStayWithinTheRentalTypeAndThePriceFollows() {
        val activity = open("10001", "2001")
        // by the hour from 2 h at 3.50
        assertEquals("2", hours(activity))
        // 2 h at 3.50 gives 7.00.
        assertEquals("7.00", price(activity, R.id.tv_total_price))
        val types = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_types)
        // The first rental type's row shows the hourly rate.
        assertEquals("¥3.50", types.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvHourPrice).text.toString())
        // ViewModelProvider on the same activity returns the activity's own OrderViewModel, so
        // this is the LiveData the screen observes.
        val shown = ViewModelProvider(activity).get(OrderViewModel::class.java).mConfirmOrderLD
        val first = shown.value
        // Reducing at the 2 h minimum leaves 2.
        activity.findViewById<View>(R.id.sl_op_reduce).performClick()
        assertEquals("2", hours(activity))
        // the price is asked again even so; wait for it before the next step
        server.await { shown.value !== first }
        activity.findViewById<View>(R.id.sl_op_plus).performClick()
        // 3 h at 3.50 gives 10.50.
        assertEquals("3", hours(activity))
        server.await { price(activity, R.id.tv_total_price) == "10.50" }
        // the day: 24 h only, no stepping
        types.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("24", hours(activity))
        // The plus button is GONE for the day type.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sl_op_plus).visibility)
        // The day type is priced at 30.00.
        server.await { price(activity, R.id.tv_total_price) == "30.00" }
    }

    @Test
    fun theBalancePaysAndTheOrderOpens() {
        val activity = open("10001", "2006")
        activity.findViewById<View>(R.id.sl_recent_account).performClick()
        // The await block runs its assertions only once an activity has started, and it returns
        // non-null to end the wait.
        server.await { shadowOf(activity).nextStartedActivity?.also {
            assertEquals(OrderDetailActivity::class.java.name, it.component!!.className)
            // The new order number starts with "Z".
            assertTrue(it.getStringExtra("order_no")!!.startsWith("Z"))
        } != null }
        // After the order opens, the confirmation screen finishes.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutBalanceThePaymentDialogAsksForTheRestAndAnUnpaidPaymentMakesNoOrder() {
        val activity = open("10002", "2006")
        activity.findViewById<View>(R.id.sl_recent_account).performClick()
        server.await { ShadowDialog.getLatestDialog() is PaymentDialog }
        val dialog = ShadowDialog.getLatestDialog()
        // 1 h at 2.00, nothing in the balance
        assertEquals("2.0", dialog.findViewById<View>(R.id.tv_total_price).findViewById<TextView>(R.id.tv_rmb_price).text.toString())
        dialog.findViewById<View>(R.id.rl_confirm_pay).performClick()
        // When the payment is not paid, the loading dialog closes and nothing starts: no order was
        // created.
        server.await { !activity.mLoadingPopDialog.isShowing }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aPaidPaymentTopsUpTheBalanceAndTheOrderIsCreated() {
        val activity = open("10002", "2006")
        // The flag is shared beyond this test, so finally always resets it even if an assertion
        // fails.
        PayTask.paid = true
        try {
            activity.findViewById<View>(R.id.sl_recent_account).performClick()
            server.await { ShadowDialog.getLatestDialog() is PaymentDialog }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.rl_confirm_pay).performClick()
            server.await { shadowOf(activity).nextStartedActivity?.also {
                assertEquals(OrderDetailActivity::class.java.name, it.component!!.className)
            } != null }
        } finally {
            PayTask.paid = false
        }
    }

    @Test
    fun aPaidWeChatPaymentIsCheckedOnReturnAndTheOrderIsCreated() {
        val activity = open("10002", "2006")
        UnionPay.paid = true
        try {
            activity.findViewById<View>(R.id.sl_recent_account).performClick()
            server.await { ShadowDialog.getLatestDialog() is PaymentDialog }
            // Choosing the WeChat row before confirming routes the payment through UnionPay, whose
            // paid flag is set above.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_wx_pay_content).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.rl_confirm_pay).performClick()
            // The user's balance on the server leaves "0.00" once the top-up is recorded.
            server.await { server.server.user.byId("10002")!!.get("balance").asString != "0.00" }
            // back from WeChat: the charge status is asked a second later
            controller.pause().resume()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            server.await { shadowOf(activity).nextStartedActivity?.also {
                assertEquals(OrderDetailActivity::class.java.name, it.component!!.className)
            } != null }
        } finally {
            UnionPay.paid = false
        }
    }

    @Test
    fun theAnimatedPriceEndsOnTheAmountAsWritten() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val price = PriceUnitView(activity)
        // Animating from 980.78 to 430.80 for one second must end on the whole part "430" and the
        // decimals ".80", exactly as written.
        price.setMoney("980.78")
        price.setAnimMoney("430.80")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("430", price.findViewById<TextView>(R.id.moneyTenView).text.toString())
        assertEquals(".80", price.findViewById<TextView>(R.id.moneyDecimalView).text.toString())
    }
}
