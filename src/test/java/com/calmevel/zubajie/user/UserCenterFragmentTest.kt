/*
 * Tests the Mine tab fragment against the stub server. showMineTab adds the fragment to a plain
 * activity and waits for the user base in the activity-scoped UserCenterViewModel, then drains the
 * main looper so the UI updates run. The tests cover a logged-in header and VIP card, an expired
 * card, and a logged-out header that asks for login. They also cover the renting badge, the
 * guessed-account cards, overlapping loads of guesses, and a card without saved money. Some tests
 * edit the stub's user record before the tab loads.
 */
package com.calmevel.zubajie.user

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.ItemType
import com.calmevel.zubajie.common.cbean.MultiItemEntityBean
import com.calmevel.zubajie.detail.activity.AccountDetailActivity
import com.calmevel.zubajie.home.bean.GameAccountBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.user.activity.UserOrderActivity
import com.calmevel.zubajie.user.fragment.UserCenterFragment
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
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
class UserCenterFragmentTest {
    @get:Rule
    val server = StubServerRule()


    @After
    fun tearDown() {
        UserManager.clearLoginBean()
    }

    /** The Mine tab in an activity, once the user base and the shortcut rows are shown. */
    private fun showMineTab(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, UserCenterFragment.newInstance()).commitNow()
        // The view model comes from the activity's store; the wait can only end if the fragment
        // fills this same instance.
        val vm = ViewModelProvider(activity).get(UserCenterViewModel::class.java)
        server.await { vm.userBaseLiveData.value != null }
        // Results posted to the main thread are drained so the views show the loaded data.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theHeaderShowsTheLoggedInUserAndTheirVipCard() {
        UserManager.saveLoginBean(LoginBean(userId = "10001", token = "token-10001"))
        val activity = showMineTab()
        assertEquals("阿杰", activity.text(R.id.tv_user_name))
        assertEquals("用户ID: 10001", activity.text(R.id.tv_user_id))
        // The VIP view shows the stub user's balance formatted with the currency sign and two
        // decimals.
        assertEquals("¥128.50", activity.text(R.id.tv_VIP))
        assertEquals("2", activity.text(R.id.tv_coupon_num))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vipStatus).visibility)
        assertEquals("季卡会员", activity.text(R.id.vipLevel))
        // The card type and the monthly saving come from the stub's member record.
        assertEquals("每月享15.3元优惠", activity.text(R.id.totalCoupon))
    }

    @Test
    fun aCardPastItsEndTimeShowsAsNoVip() {
        UserManager.saveLoginBean(LoginBean(userId = "10001", token = "token-10001"))
        // The end time is moved one second into the past before the tab loads, so the card counts
        // as expired.
        server.server.user.byId("10001")!!.getAsJsonObject("member").addProperty("endTime", System.currentTimeMillis() - 1000)
        val activity = showMineTab()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.notVipStatus).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.vipStatus).visibility)
    }

    @Test
    fun aLoggedOutUserSeesTheLoginHeaderAndATapAsksToLogIn() {
        val activity = showMineTab()
        assertEquals("登录/注册", activity.text(R.id.tv_user_name))
        // Logged out, the header hides the copy button and shows the no-VIP state.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.img_copy).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.notVipStatus).visibility)
        // Any tap on a logged-in row, here the coupons, must open phone login instead.
        activity.findViewById<View>(R.id.rl_coupon).performClick()
        assertEquals("com.calmevel.zubajie.login.activity.PhoneLoginActivity",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }

    @Test
    fun theRentingShortcutShowsItsBadgeAndOpensRentingOrders() {
        UserManager.saveLoginBean(LoginBean(userId = "10001", token = "token-10001"))
        val activity = showMineTab()
        assertEquals("1", activity.text(R.id.tv_rent_num))
        activity.findViewById<View>(R.id.rl_rent).performClick()
        val order = shadowOf(activity).nextStartedActivity
        // The renting shortcut passes the Renting order type as a serializable extra.
        assertEquals(UserOrderActivity.OrderType.Renting, order.getSerializableExtra(UserOrderActivity.KEY_ORDER_TYPE))
    }

    @Test
    fun aGuessedAccountShowsAsACardThatOpensItsDetail() {
        UserManager.saveLoginBean(LoginBean(userId = "10001", token = "token-10001"))
        val activity = showMineTab()
        val list = activity.findViewById<RecyclerView>(R.id.recycle_view)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // The index is in the adapter's data list and excludes header rows.
        fun guessed() = adapter.data.indexOfFirst { (it as MultiItemEntity).itemType == ItemType.我的猜你喜欢账号.ordinal }
        server.await { guessed() >= 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        // A 20000-pixel-tall layout lets the RecyclerView bind every row, so the guessed card has
        // a view holder.
        list.layout(0, 0, 1080, 20000)
        val account = (adapter.data[guessed()] as MultiItemEntityBean<*>).t as GameAccountBean
        // Adapter positions count header rows first, so the header count is added to the data
        // index.
        val card = list.findViewHolderForAdapterPosition(guessed() + adapter.headerLayoutCount)!!.itemView
        assertEquals(account.title, card.findViewById<TextView>(R.id.tv_title).text.toString())
        card.findViewById<View>(R.id.cv_content).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(account.id, started.getStringExtra("id"))
        // the server serves the guessed account's detail
        val detail = Robolectric.buildActivity(AccountDetailActivity::class.java, started).setup().get()
        // The detail screen must load the same account, shown by its title.
        server.await { detail.findViewById<TextView>(R.id.account_item_title)?.text?.toString() == account.title }
    }

    @Test
    fun twoOverlappingLoadsShowTheGuessesOnce() {
        UserManager.saveLoginBean(LoginBean(userId = "10001", token = "token-10001"))
        val activity = showMineTab()
        val adapter = activity.findViewById<RecyclerView>(R.id.recycle_view).adapter as BaseQuickAdapter<*, *>
        fun rows(type: ItemType) = adapter.data.count { (it as MultiItemEntity).itemType == type.ordinal }
        server.await { rows(ItemType.我的猜你喜欢账号) > 0 }
        val vm = ViewModelProvider(activity).get(UserCenterViewModel::class.java)
        var answers = 0
        vm.mRecommendAccountsLDV2.observe(activity) { answers++ }
        // Observing delivers the current value at once, so the count is reset to count only new
        // answers.
        answers = 0
        // two user base answers, each asking for the guesses, come before either guess answer
        val base = vm.userBaseLiveData.value!!.copy(isRefreshRecommendList = true)
        vm.userBaseLiveData.value = base
        // Both updates are set one after the other on the test thread, so both guess requests go
        // out before either answer returns.
        vm.userBaseLiveData.value = base
        server.await { answers == 2 }
        assertEquals(1, rows(ItemType.我的猜你喜欢标题))
        // Even with two answers the list holds one title and six accounts, not twice as many.
        assertEquals(6, rows(ItemType.我的猜你喜欢账号))
    }

    @Test
    fun aCardWithoutSavedMoneyShowsZeroSaved() {
        UserManager.saveLoginBean(LoginBean(userId = "10001", token = "token-10001"))
        // The field is removed from the member record so the card must fall back to zero.
        server.server.user.byId("10001")!!.getAsJsonObject("member").remove("hasDiscountMoney")
        val activity = showMineTab()
        assertTrue(activity.text(R.id.validity).endsWith("，已省0元"))
    }
}
