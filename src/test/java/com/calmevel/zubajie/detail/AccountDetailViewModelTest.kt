/*
 * Drives AccountDetailViewModel against the StubServerRule's server as user 10002. It covers
 * loading a detail, collecting it, the server's rentable check, and the install checks for games
 * that run on the phone. run starts a suspend call on the main dispatcher and returns its result
 * once server.await sees the Deferred complete.
 */
package com.calmevel.zubajie.detail

import android.content.pm.PackageInfo
import com.calmevel.zubajie.detail.viewModel.AccountDetailViewModel
import com.calmevel.zubajie.login.bean.LoginBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class AccountDetailViewModelTest {
    @get:Rule
    val server = StubServerRule(LoginBean(userId = "10002", token = "token-10002"))

    private fun <T> run(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Main).async { block() }
        server.await { result.isCompleted }
        // getCompleted throws unless the Deferred is done, so it is called only after await has
        // seen isCompleted.
        return result.getCompleted()
    }

    private fun load(vm: AccountDetailViewModel, id: String) {
        // Without this reset, reloading 2001 after collecting would pass the await at once with
        // the stale detail.
        vm.mAccountDetail.value = null
        vm.getAccountDetail(id, true)
        server.await { vm.mAccountDetail.value != null }
    }

    @Test
    fun theDetailCarriesItsRentalTypesAndCollectingShowsOnIt() {
        val vm = AccountDetailViewModel()
        load(vm, "2001")
        val detail = vm.mAccountDetail.value!!
        assertEquals("王者荣耀 V8 百星王者 120皮肤", detail.title)
        // Two rental types come back in server order, with minimum hours of 2 and 24.
        assertEquals(listOf("按小时" to 2, "包天" to 24), detail.tcs!!.map { it.name to it.minHour })
        assertFalse(detail.isCollect)
        vm.setAccountCollect("2001", true)
        // Waits for the collect answer, then reloads so the asserts read the server's new state.
        server.await { vm.mSetCollectLD.value != null }
        load(vm, "2001")
        assertTrue(vm.mAccountDetail.value!!.isCollect)
        // collectNum is 1 after this single collect.
        assertEquals(1, vm.mAccountDetail.value!!.collectNum)
    }

    @Test
    fun onlyAFreeAccountPassesTheServerCheck() {
        val vm = AccountDetailViewModel()
        assertTrue(run { vm.checkAccountDetail("2001") })
        // 2002 is rented out, 2103 off the shelf
        assertFalse(run { vm.checkAccountDetail("2002") })
        assertFalse(run { vm.checkAccountDetail("2103") })
    }

    @Test
    fun theGameMustBeInstalledUnlessCloudOrItsPublisherLetsItPass() {
        val vm = AccountDetailViewModel()
        val context = RuntimeEnvironment.getApplication()
        load(vm, "2005")
        // For account 2005 the check fails while its game package is not installed.
        assertFalse(run { vm.checkTencentGameInstallAndSign(context) })
        // Only the package name is set, with no signature, and the check then passes.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.tmgp.sgame" })
        assertTrue(run { vm.checkTencentGameInstallAndSign(context) })
        // a cloud game needs nothing on the phone; 英雄联盟手游's publisher lets a missing game pass
        load(vm, "2001")
        assertTrue(run { vm.checkTencentGameInstallAndSign(context) })
        load(vm, "2301")
        assertTrue(run { vm.checkTencentGameInstallAndSign(context) })
    }

    @Test
    fun aMultiGameAccountWhoseGameIsMissingIsRefusedWhenItsDownloadPageIsOff() {
        val vm = AccountDetailViewModel()
        load(vm, "2003")
        // copy changes only the LiveData value, not the server; the check is expected to read
        // downPageOpen = 0 from it.
        vm.mAccountDetail.value = vm.mAccountDetail.value!!.copy(downPageOpen = 0)
        assertFalse(run { vm.checkNetEaseMultiBoxGameInstall(RuntimeEnvironment.getApplication()) })
    }
}
