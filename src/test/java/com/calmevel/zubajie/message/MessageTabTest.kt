/*
 * Tests the message tab and one message type's list against the server of StubServerRule.
 * MessageFragment lists the message types with their unread counts and publishes the total on
 * AppBus.unReadMsgNumberSubject. Its read-all action publishes a new total. MessageListActivity
 * loads one type's messages from its "type" and "sender" extras and starts a row button's route.
 * After a failed next page it keeps its page number. Rows are reached through row, which forces a
 * layout first.
 */
package com.calmevel.zubajie.message

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.calmevel.zubajie.AppBus
import com.calmevel.zubajie.R
import com.calmevel.zubajie.base.WebViewActivity
import com.calmevel.zubajie.home.MessageFragment
import com.calmevel.zubajie.message.activity.MessageListActivity
import com.calmevel.zubajie.message.adapter.MessageListAdapter
import com.calmevel.zubajie.message.adapter.MessageTypeAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class MessageTabTest {
    /**
     * The rule is applied through the getter of a Kotlin property, so the annotation targets the
     * getter.
     */
    @get:Rule
    val server = StubServerRule()

    /**
     * RecyclerView makes view holders only while it lays out. row therefore measures and lays the
     * list out at exactly 1080 by 4000 before looking the holder up. A position that does not fit
     * in that height has no holder, and the !! throws.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun typesShowTheirUnreadCountsReadAllClearsTheTabBadgeAndCustomerServiceOpens() {
        val totals = mutableListOf<Int>()
        // The subscription is made before the fragment is added, so totals published while the
        // fragment loads are collected in order.
        val subscription = AppBus.unReadMsgNumberSubject.subscribe { totals.add(it) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MessageFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        server.await { totals.isNotEmpty() }

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter holds four types in this order, so positions 1 and 3 below are "订单消息" and
        // "客服消息".
        assertEquals(listOf("系统通知", "订单消息", "优惠活动", "客服消息"), (list.adapter as MessageTypeAdapter).data.map { it.switchTypeName })
        assertEquals("2", list.row(1).findViewById<TextView>(R.id.unReadNum).text)
        // The tab total is 4 across all types, of which 2 belong to the type at position 1.
        assertEquals(4, totals.last())

        fragment.requireView().findViewById<View>(R.id.readAll).performClick()
        // Read all gives exactly one more emission, and its value is 0.
        server.await { totals.size == 2 }
        assertEquals(0, totals.last())
        // The subscription is disposed before the row click, so no later emission reaches the
        // list.
        subscription.dispose()

        // Row 3 starts WebViewActivity, not a message list.
        list.row(3).performClick()
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aTypesMessagesShowAndTheirButtonRunsItsRoute() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageListActivity::class.java)
            .putExtra("title", "订单消息").putExtra("type", 2).putExtra("sender", 1002L)
        val activity = Robolectric.buildActivity(MessageListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as MessageListAdapter
        server.await { adapter.data.isNotEmpty() }
        assertEquals(listOf("订单已完成", "订单已退款", "下单成功"), adapter.data.map { it.title })

        // The first row's bottom button follows that message's route, which opens the account
        // detail for account "2001".
        list.row(0).findViewById<View>(R.id.messageBottomBtn).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.calmevel.zubajie.detail.activity.AccountDetailActivity", next.component!!.className)
        assertEquals("2001", next.getStringExtra("id"))
    }

    @Test
    fun aNextPageThatFailsIsAskedForAgain() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageListActivity::class.java).putExtra("type", 2).putExtra("sender", 1002L)
        val activity = Robolectric.buildActivity(MessageListActivity::class.java, intent).setup().get()
        server.await { (activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as MessageListAdapter).data.isNotEmpty() }
        // Stopping the rule's server makes the next-page request fail.
        server.server.stop()
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        // The failure leaves messageList null, and pagerNumber is back at 0, so the next load-more
        // asks for the same page again.
        server.await { activity.viewModel.messageList.value == null }
        assertEquals(0, activity.pagerNumber)
    }
}
