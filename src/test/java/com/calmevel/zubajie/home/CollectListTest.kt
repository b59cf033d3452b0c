/*
 * Hosts CollectFragment in a plain activity as user 10001 and works on the UserCollectFragmentImpl
 * it adds as a child. The collected accounts load from the StubServerRule's server and a row opens
 * its detail. Edit mode selects one account and deletes it after the confirm dialog. Off-shelf
 * accounts sit folded under a header at the end. open must run first because it sets list.
 */
package com.calmevel.zubajie.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.detail.activity.AccountDetailActivity
import com.calmevel.zubajie.login.bean.LoginBean
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServerRule
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CollectListTest {
    @get:Rule
    val server = StubServerRule(LoginBean(userId = "10001", token = "token-10001"))

    private lateinit var list: UserCollectFragmentImpl

    private fun open(): CollectFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val collect = CollectFragment.newInstance()
        // commitNow runs the transaction at once, so the child fragment exists when it is looked
        // up on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, collect).commitNow()
        // The first child of type UserCollectFragmentImpl is the list under test.
        list = collect.childFragmentManager.fragments.filterIsInstance<UserCollectFragmentImpl>().first()
        server.await { list.mAccountList.isNotEmpty() }
        return collect
    }

    private fun row(position: Int): View {
        val recycler = list.recycleView
        // An exact 1080 by 6000 px size gives room for all six rows, so each position gets a bound
        // view holder. findViewHolderForAdapterPosition returns null for rows that were not laid
        // out.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 6000)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theUsersCollectsListedAndATickedOneCancelledAfterTheConfirm() {
        val collect = open()
        assertEquals(listOf("2002", "2005", "2901", "2101", "2401", "2301"), list.mAccountList.map { it.id })
        row(0).findViewById<View>(R.id.cl_content).performClick()
        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AccountDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("2002", detail.getStringExtra("id"))

        collect.requireView().findViewById<View>(R.id.tv_edit).performClick()
        // Lets 300 ms of main-looper time pass so the switch to edit mode settles before a row is
        // selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Row 1 is account 2005, the one missing from the list after the delete.
        row(1).findViewById<View>(R.id.viewSelect).performClick()
        // The delete button shows the selected count, here 1.
        assertEquals("删除(1)", list.requireView().findViewById<TextView>(R.id.tv_delete).text.toString())
        list.requireView().findViewById<View>(R.id.tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okBtn).performClick()
        // The delete goes through the server, so await waits until the list shrinks from six to
        // five.
        server.await { list.mAccountList.size == 5 }
        assertEquals(listOf("2002", "2901", "2101", "2401", "2301"), list.mAccountList.map { it.id })
    }

    @Test
    fun accountsOffTheShelfComeLastFoldedUnderTheirHeader() {
        open()
        // Position 5, the last, holds the header with its off-shelf account hidden beneath it.
        val last = row(5)
        assertEquals("已折叠失效账号", last.findViewById<TextView>(R.id.tvHeaderTitle).text.toString())
        assertEquals(View.GONE, last.findViewById<View>(R.id.rootItem).visibility)
        last.findViewById<View>(R.id.clHeaderFold).performClick()
        // row is called again after the click so the asserts read a freshly laid-out view, which
        // now shows the expanded title and the item visible.
        assertEquals("已展开失效账号", row(5).findViewById<TextView>(R.id.tvHeaderTitle).text.toString())
        assertEquals(View.VISIBLE, row(5).findViewById<View>(R.id.rootItem).visibility)
    }
}
