/*
 * Tests UserOrderActivity's renting and ended lists against a stub server logged in as user 10001.
 * openOrders starts the activity with an OrderType extra and waits until the first row is bound.
 * The tests then check the row's texts, the activity each tap starts, and the countdown after the
 * server marks the order's clock as stopped. The last test changes the server's user JSON directly
 * and posts OrderListChangeEvent so the screen reloads the list.
 */
package com.calmevel.zubajie.user

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.detail.activity.AccountDetailActivity
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.order.OrderDetailActivity
import com.calmevel.zubajie.order.bean.OrderDetailBean
import com.calmevel.zubajie.order.bean.OrderListChangeEvent
import com.calmevel.zubajie.user.activity.UserOrderActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.EventBus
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserOrderActivityTest {
    @get:Rule
    val server = StubServerRule(LoginBean(userId = "10001", token = "token-10001"))

    /**
     * A getter, so each use reads RuntimeEnvironment's application for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The order list of a type, once its first row is shown. */
    private fun openOrders(type: UserOrderActivity.OrderType): RecyclerView {
        // The type goes in under UserOrderActivity.KEY_ORDER_TYPE, which selects which list the
        // screen loads.
        val intent = Intent(app, UserOrderActivity::class.java).putExtra(UserOrderActivity.KEY_ORDER_TYPE, type)
        val activity = Robolectric.buildActivity(UserOrderActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycleView)
        // Both parts are needed: itemCount alone can be positive before layout has made a holder
        // for position 0, which callers dereference with !!.
        server.await { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }
        return list
    }

    @Test
    fun theRentingListShowsTheOrderWithItsTimeLeftAndATapOpensItsDetail() {
        val list = openOrders(UserOrderActivity.OrderType.Renting)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The Renting list holds one order for this user.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("O1001", row.findViewById<TextView>(R.id.tvOrderNoValue).text.toString())
        assertEquals("续租", row.findViewById<TextView>(R.id.tvFunctionButton).text.toString())
        // 5400 s left, counting down
        assertTrue(row.findViewById<TextView>(R.id.tvCountDown).text.toString().matches(Regex("剩余时间：01:(30:00|29:\\d\\d)")))
        row.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, started.component?.className)
        // The detail screen gets the order number under the "order_no" extra.
        assertEquals("O1001", started.getStringExtra("order_no"))
    }

    @Test
    fun anEndedOrdersButtonOpensItsAccountsDetail() {
        val list = openOrders(UserOrderActivity.OrderType.End)
        // O1000, the newest ended order: 再来一单
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.flFunction).performClick()
        // The started intent is taken from the application shadow and used to build
        // AccountDetailActivity, so the detail screen runs with the extras the button put in.
        val detail = Robolectric.buildActivity(AccountDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The wait on the account title is the test's only check that the detail loaded the
        // account of that order.
        server.await { detail.findViewById<TextView>(R.id.account_item_title)?.text?.toString() == "和平精英 战神段位 全载具皮肤" }
    }

    @Test
    fun anOrderWhoseTimeStoppedKeepsItsTimeLeftOnTheRefreshedRow() {
        val list = openOrders(UserOrderActivity.OrderType.Renting)
        // the order's clock stops on the server; the list is refreshed onto the counting row
        server.server.user.byId("10001")!!.getAsJsonArray("orders")[0].asJsonObject.addProperty("timingStop", true)
        // Posting OrderListChangeEvent makes the open screen reload its orders.
        EventBus.getDefault().post(OrderListChangeEvent())
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<OrderDetailBean, *>
        // The adapter's first row must carry the new flag before time is moved on.
        server.await { adapter.data.firstOrNull()?.timingStop == true }
        // Moves the main looper's clock 3 s ahead. A running countdown would then show 01:29:57
        // (5400 − 3 = 5397 s), not 01:30:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("剩余时间：01:30:00", row.findViewById<TextView>(R.id.tvCountDown).text.toString())
    }
}
