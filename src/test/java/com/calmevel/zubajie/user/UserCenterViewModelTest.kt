/*
 * Tests UserCenterViewModel on its own against the stub server. It checks that unread counts of
 * every type are summed onto AppBus, and that the rent-out entry joins the settings rows once the
 * user base allows it. It also checks that claiming the new-user gift clears the report mark and
 * raises the coupon count. Logins go through UserManager and the test waits on the server for each
 * result.
 */
package com.calmevel.zubajie.user

import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.Utils
import com.calmevel.zubajie.AppBus
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.ItemType
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.user.boot.NewUserBootUtils
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class UserCenterViewModelTest {
    @get:Rule
    val server = StubServerRule()


    @After
    fun tearDown() {
        // utilcode keeps its preferences across tests: leave no login behind
        UserManager.clearLoginBean()
    }

    /**
     * The token is derived from the id, so each user gets its own token.
     */
    private fun login(userId: String) = UserManager.saveLoginBean(LoginBean(userId = userId, token = "token-$userId"))

    @Test
    fun unreadCountsOfAllTypesReachTheBadge() {
        login("10001")
        var total: Int? = null
        val subscription = AppBus.unReadMsgNumberSubject.subscribe { total = it }
        // The view model is built directly, with no screen, and reports its total on the bus.
        UserCenterViewModel().getUnReaderMsgNumber()
        server.await { total != null }
        subscription.dispose()
        // 1, 2 and 1 unread in the three types
        assertEquals(4, total)
    }

    @Test
    fun theRentOutEntryComesFirstOnceTheUserBaseAllowsIt() {
        val vm = UserCenterViewModel()
        // Before any user base arrives, only help center and settings are listed.
        assertEquals(listOf(ItemType.我的帮助中心.ordinal, ItemType.我的设置.ordinal), vm.getSettingStaticData().map { it.id })
        vm.getUserBase()
        server.await { vm.userBaseLiveData.value != null }
        assertEquals(
            listOf(ItemType.我的账号出租.ordinal, ItemType.我的帮助中心.ordinal, ItemType.我的设置.ordinal),
            vm.getSettingStaticData().map { it.id })
        // The rent-out entry takes the lease icon.
        assertEquals(R.drawable.icon_recommend_account_lease, vm.getSettingStaticData()[0].icon)
    }

    @Test
    fun theNewUserGiftIsClaimedAfterLoginAndTheReportMarkCleared() {
        login("10002")
        // The report mark is set first, so its removal shows the claim went through.
        SPStaticUtils.put(NewUserBootUtils.KEY_REPORT, true)
        val vm = UserCenterViewModel()
        // The argument 0 is passed as given; the test only follows its effects.
        vm.newUserReceive(0)
        // The mark is cleared only after the claim succeeds, so the test waits for that.
        server.await { !SPStaticUtils.contains(NewUserBootUtils.KEY_REPORT) }
        vm.getUserBase()
        server.await { vm.userBaseLiveData.value != null }
        // After the claim, the fresh user base shows two coupons for user 10002.
        assertEquals(2, vm.userBaseLiveData.value?.couponCount)
        assertFalse(SPStaticUtils.contains(NewUserBootUtils.KEY_REPORT))
    }
}
