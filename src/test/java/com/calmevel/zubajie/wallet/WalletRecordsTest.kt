/*
 * Tests the recharge records list and the wallet bill against a stub server logged in as user
 * 10001. The records test opens RechargeRecordActivity and checks the row order and the
 * refund-detail link. The bill tests first make a recharge or a balance-paid order through the
 * view models, then open WalletDetailActivity and read its first row. Row views are read after
 * idling the main looper so the holders are bound.
 */
package com.calmevel.zubajie.wallet

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.calmevel.zubajie.R
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.order.OrderViewModel
import com.calmevel.zubajie.user.adapter.DiamondDetailListAdapter
import com.calmevel.zubajie.wallet.adapter.RechargeRecordAdapter
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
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
class WalletRecordsTest {
    @get:Rule
    val server = StubServerRule(LoginBean(userId = "10001", token = "token-10001"))

    @After
    fun tearDown() {
        // Resets the static paid flag that the bill test sets, so other tests start unpaid.
        PayTask.paid = false
    }

    /**
     * Idles first so pending layout has run. The !! fails if the position has no bound holder.
     */
    private fun RecyclerView.row(position: Int) = run {
        shadowOf(Looper.getMainLooper()).idle()
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theRecordsListNewestFirstAndARowOpensItsRefundDetail() {
        val activity = Robolectric.buildActivity(RechargeRecordActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as RechargeRecordAdapter
        server.await { adapter.data.isNotEmpty() }
        // Newest first: the refunded record comes ahead of the two successful ones.
        assertEquals(listOf("已退款", "充值成功", "充值成功"), adapter.data.map { it.statusDesc })
        val first = list.row(0)
        assertEquals("钻石+6", first.findViewById<TextView>(R.id.title).text.toString())

        first.findViewById<android.view.View>(R.id.recordLayout).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The refund detail loads with the record's chargeRecordId, 1003 for this row.
        assertEquals("/h5/refund-detail?chargeRecordId=1003", intent.getStringExtra("url"))
    }

    @Test
    fun theWalletBillShowsAPaidRechargeAndFiltersByType() {
        // a recharge of 30 made and paid this month
        val pay = runBlocking { WalletViewModel().walletPayAwait(RechargeActivity.PAY_TYPE_ALI, 30f) }!!
        PayTask.paid = true
        // The payment is completed directly, with paid set to true, and "9000" is the success
        // status it must return.
        assertEquals("9000", PayTask(null).payV2(pay.payment, true)["resultStatus"])

        val activity = Robolectric.buildActivity(WalletDetailActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as DiamondDetailListAdapter
        server.await { adapter.data.isNotEmpty() }
        val first = list.row(0)
        assertEquals("钻石充值", first.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("+30.00", first.findViewById<TextView>(R.id.tv_diamond_num).text.toString())
        // 128.50 + 30.00 = 158.50, the balance after the recharge.
        assertEquals("余额: 158.50", first.findViewById<TextView>(R.id.tv_balance).text.toString())

        // 支出 from the type list: the income rows go
        activity.findViewById<TextView>(R.id.tv_type).performClick()
        // tv_type opens the rv_select list, and row 2 is "支出".
        activity.findViewById<RecyclerView>(R.id.rv_select).row(2).performClick()
        assertEquals("支出", activity.findViewById<TextView>(R.id.tv_type).text.toString())
        server.await { adapter.data.none { it.type == 1 } }
        // After filtering, every row has type 0; the type-1 income rows are gone.
        assertTrue(adapter.data.all { it.type == 0 })
    }

    @Test
    fun anOrderPaidFromTheBalanceIsBilledAsASpend() {
        // 1 h of 2006 at 2.00
        val vm = OrderViewModel()
        // Creates an order for account 2006 with price type 1 and rentHour "1", paid from the
        // balance.
        vm.createOrder(JsonObject().apply { addProperty("accountId", "2006"); addProperty("accountPriceType", 1); addProperty("rentHour", "1") })
        // The order's data must arrive before the bill is opened, or the spend row would be
        // missing.
        server.await { vm.mCreateOrderLD.value?.data != null }

        val activity = Robolectric.buildActivity(WalletDetailActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        server.await { (list.adapter as DiamondDetailListAdapter).data.isNotEmpty() }
        val first = list.row(0)
        assertEquals("租号消费", first.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("-2.00", first.findViewById<TextView>(R.id.tv_diamond_num).text.toString())
        // 128.50 − 2.00 = 126.50 after the order.
        assertEquals("余额: 126.50", first.findViewById<TextView>(R.id.tv_balance).text.toString())
    }
}
