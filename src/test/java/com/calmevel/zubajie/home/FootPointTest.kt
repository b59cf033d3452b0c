/*
 * Drives the browsing-history list inside CollectFragment under Robolectric, against the server
 * from StubServerRule with user 10001 logged in. open() hosts CollectFragment in a bare activity,
 * switches to the history tab and waits for the first accounts. It leaves the list fragment in the
 * list field, where every helper reads it. Each test then reads mMainList, which mixes
 * FootPointDateBean day headers with GameAccountBean rows, and checks edit-mode selection,
 * deletion and ordering. The view that open returns is the CollectFragment root, while the
 * edit-mode controls sit under the list fragment's own view.
 */
package com.calmevel.zubajie.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.detail.viewModel.AccountDetailViewModel
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.main.activity.MainActivity
import com.calmevel.zubajie.user.bean.FootPointDateBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
class FootPointTest {
    @get:Rule
    val server = StubServerRule(LoginBean(userId = "10001", token = "token-10001"))

    /**
     * Set by open(), so open() must run first in each test before any helper touches it.
     */
    private lateinit var list: UserFootPointFragmentImpl

    private fun open(): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val collect = CollectFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, collect).commitNow()
        // Drains posted work so the child fragments exist before the fragment manager is searched;
        // without it first() would throw on an empty list.
        shadowOf(Looper.getMainLooper()).idle()
        list = collect.childFragmentManager.fragments.filterIsInstance<UserFootPointFragmentImpl>().first()
        collect.requireView().findViewById<View>(R.id.tv_tab_footpoint).performClick()
        // Polls through the server rule until the first history page is in, so every test starts
        // from a filled list.
        server.await { list.mAccountList.isNotEmpty() }
        return collect.requireView()
    }

    /**
     * Idles 300 ms so main-looper work posted with a delay also runs, not only what is due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * The as? cast drops header rows and keeps the account rows in list order.
     */
    private fun accounts() = list.mMainList.mapNotNull { it.t as? GameAccountBean }

    private fun headers() = list.mMainList.mapNotNull { it.t as? FootPointDateBean }

    /** Taps the select box of the row at the position, in edit mode. */
    private fun tick(position: Int) {
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recycle_view)
        // An exact 6000 px tall measure lays out all ten rows (six accounts, four headers) at
        // once, so findViewHolderForAdapterPosition finds a holder for any position instead of
        // null for an off-screen row.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 6000)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.viewSelect).performClick()
    }

    @Test
    fun historyGroupedByDayAndADaysAccountsDeletedAfterTheConfirm() {
        val view = open()
        // Six accounts under four day headers: the history is grouped by day and keeps the
        // server's order.
        assertEquals(listOf("2102", "2001", "2101", "2002", "2003", "2401"), accounts().map { it.id })
        assertEquals(4, headers().size)

        view.findViewById<View>(R.id.tv_edit).performClick()
        idle()
        // Selecting the first day ticks both of its accounts, 2102 and 2001, so the delete button
        // counts 2.
        list.selectDate(headers()[0].date, true)
        assertEquals("删除(2)", list.requireView().findViewById<TextView>(R.id.tv_delete).text.toString())
        list.requireView().findViewById<View>(R.id.tv_delete).performClick()
        // The delete only goes ahead after the confirm dialog's OK; the wait then holds until the
        // list reloads with the four that remain.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okBtn).performClick()
        server.await { list.mAccountList.size == 4 }
        assertEquals(listOf("2101", "2002", "2003", "2401"), accounts().map { it.id })
    }

    @Test
    fun aDayIsTickedOnlyWhenAllItsAccountsAreSelected() {
        val view = open()
        view.findViewById<View>(R.id.tv_edit).performClick()
        idle()
        // With nothing selected, mask_view acts as select-all: every header is ticked and all six
        // accounts count.
        list.requireView().findViewById<View>(R.id.mask_view).performClick()
        assertTrue(headers().all { it.isSelect })
        assertEquals("删除(6)", list.requireView().findViewById<TextView>(R.id.tv_delete).text.toString())

        // Position 1 is the first account, under header 0; unticking it leaves that day only
        // partly selected, so only its header clears and the count drops from 6 to 5.
        tick(1)
        assertEquals(listOf(false, true, true, true), headers().map { it.isSelect })
        assertEquals("删除(5)", list.requireView().findViewById<TextView>(R.id.tv_delete).text.toString())
    }

    @Test
    fun selectAllClearsAccountsTickedOneByOne() {
        val view = open()
        view.findViewById<View>(R.id.tv_edit).performClick()
        idle()
        // Ticks each account row by its adapter position, skipping headers, so the count reaches 6
        // without select-all.
        list.mMainList.indices.filter { list.mMainList[it].t is GameAccountBean }.forEach { tick(it) }
        val delete = list.requireView().findViewById<TextView>(R.id.tv_delete)
        assertEquals("删除(6)", delete.text.toString())
        // When everything is already selected, the same control clears it all, taking the count to
        // 0.
        list.requireView().findViewById<View>(R.id.mask_view).performClick()
        assertEquals("删除(0)", delete.text.toString())
    }

    @Test
    fun anEmptyHistoryFindsOtherAccountsOnTheHomeTab() {
        val view = open()
        view.findViewById<View>(R.id.tv_edit).performClick()
        idle()
        list.requireView().findViewById<View>(R.id.mask_view).performClick()
        list.requireView().findViewById<View>(R.id.tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okBtn).performClick()
        // After everything is deleted the list holds one entry with a null payload, the
        // empty-state row; idle() inside the wait lets the UI settle between polls.
        server.await { idle(); list.mAccountList.isEmpty() && list.mMainList.size == 1 && list.mMainList[0].t == null }

        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recycle_view)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 2000)
        // The empty row's find-other-account button starts MainActivity, which is read from the
        // application's shadow rather than the activity's.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.find_other_account).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun anOpenedDetailComesFirstInTheCallersHistory() {
        val vm = AccountDetailViewModel()
        // Fetching the detail of 2003 as this user moves it to the head of the history, ahead of
        // the order seen in the first test.
        vm.getAccountDetail("2003")
        server.await { vm.mAccountDetail.value != null }
        open()
        assertEquals(listOf("2003", "2102", "2001", "2101", "2002", "2401"), accounts().map { it.id })
    }
}
