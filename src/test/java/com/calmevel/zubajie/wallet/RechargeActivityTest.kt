/*
 * Tests RechargeActivity against a stub server, logging in per test through UserManager. open
 * starts the screen with a "desc" hint and waits until the balance text is filled. The tests then
 * pick tiers, pay types or a typed amount, tap commit, and check the toast, the server's balance
 * and the activities started. PayTask.paid controls whether a payment succeeds; tearDown resets it
 * and the login so tests do not affect each other.
 */
package com.calmevel.zubajie.wallet

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.Utils
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.AuthRealNameDialog
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginBean
import com.calmevel.zubajie.wallet.adapter.PayTypeAdapter
import com.calmevel.zubajie.wallet.adapter.RechargeTypeAdapter
import kotlinx.android.synthetic.main.activity_recharge.customMoneyInput
import kotlinx.android.synthetic.main.activity_recharge.sl_commit_recharge
import kotlinx.android.synthetic.main.activity_recharge.tv_balance
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServerRule
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class RechargeActivityTest {
    @get:Rule
    val server = StubServerRule()

    @Before
    fun setUp() {
        // utilcode keeps its preferences across tests
        SPStaticUtils.clear()
    }

    @After
    fun tearDown() {
        // PayTask.paid is read by the pay step. Resetting it keeps a paid test from making the
        // next test's recharge succeed.
        PayTask.paid = false
        UserManager.clearLoginBean()
    }

    /** The recharge screen of a logged-in user, once its tiers are shown. */
    private fun open(userId: String, desc: String): RechargeActivity {
        UserManager.saveLoginBean(LoginBean(userId = userId, token = "token-$userId"))
        val intent = Intent(RuntimeEnvironment.getApplication(), RechargeActivity::class.java).putExtra("desc", desc)
        val activity = Robolectric.buildActivity(RechargeActivity::class.java, intent).setup().get()
        // tv_balance fills once the user's data has come from the server, and the tests treat this
        // as the screen being ready.
        server.await { activity.tv_balance.text.isNotEmpty() }
        return activity
    }

    private fun RechargeActivity.tiers() =
        (findViewById<RecyclerView>(R.id.rv_type).adapter as RechargeTypeAdapter).data

    private fun lastToast(): String {
        server.await { ShadowToast.getLatestToast() != null }
        val view = ShadowToast.getLatestToast().view
        // A toast with a custom view keeps its text in the view's android.R.id.message TextView;
        // otherwise the shadow's recorded text is used.
        return view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /**
     * The !! fails if the stub server has no user with this id.
     */
    private fun balanceOnServer(userId: String) = server.server.user.byId(userId)!!.get("balance").asString

    @Test
    fun aPaidRechargeOfTheHintedTierRaisesTheBalance() {
        // Set before the tap, so the pay call made by commit reports success.
        PayTask.paid = true
        val activity = open("10001", "账号余额不足。本单您还需充值50钻石")
        // the first tier above the hinted 50, paid with Alipay
        assertEquals("68", activity.tiers().single { it.isSelected }.goodsNum)
        val payTypes = (activity.findViewById<RecyclerView>(R.id.rv_pay_type).adapter as PayTypeAdapter).data
        assertEquals(listOf("ali", "wx", "huabei"), payTypes.map { it.typeDesc })
        assertEquals("ali", payTypes.single { it.isSelected }.typeDesc)

        activity.sl_commit_recharge.performClick()
        // 128.50 + 68 = 196.50. The screen's balance and the server's balance must both show the
        // sum.
        server.await { activity.tv_balance.text.toString() == "196.50" }
        assertEquals("196.50", balanceOnServer("10001"))
        assertEquals("恭喜您 充值成功", lastToast())
    }

    @Test
    fun anUnpaidRechargeLeavesTheBalance() {
        val activity = open("10001", "")
        // With an empty hint, the tier "30" is preselected.
        assertEquals("30", activity.tiers().single { it.isSelected }.goodsNum)
        activity.sl_commit_recharge.performClick()
        // PayTask.paid is false here, so the payment reports "未支付" and neither balance changes.
        assertEquals("未支付", lastToast())
        assertEquals("128.50", balanceOnServer("10001"))
        assertEquals("128.50", activity.tv_balance.text.toString())
    }

    @Test
    fun aDecimalCustomAmountIsRefused() {
        val activity = open("10001", "")
        activity.customMoneyInput.setText("12.5")
        // a typed amount clears the tiers
        assertTrue(activity.tiers().none { it.isSelected })
        activity.sl_commit_recharge.performClick()
        // A decimal typed amount is refused at commit with this toast text.
        assertEquals("单日充值限额500元，请更改金额后重试", lastToast())
    }

    @Test
    fun anAmountOverTheLimitIsCutToTheLimit() {
        val activity = open("10001", "")
        activity.customMoneyInput.setText("600")
        // Typing 600 is cut to the limit of 500 in the input_money EditText, and a toast names the
        // limit.
        assertEquals("500", activity.findViewById<EditText>(R.id.input_money).text.toString())
        assertEquals("单日充值限额500元", lastToast())
    }

    @Test
    fun aZeroAmountGetsNoPayOrder() {
        val activity = open("10001", "")
        activity.customMoneyInput.setText("0")
        activity.sl_commit_recharge.performClick()
        // Commit with 0 gets this toast instead of a pay order.
        assertEquals("支付参数异常", lastToast())
    }

    @Test
    fun aUserWithoutRealNameIsSentToTheRealNamePage() {
        // User 10002 is the user in these tests without a real-name record, so commit brings up
        // AuthRealNameDialog.
        val activity = open("10002", "")
        activity.sl_commit_recharge.performClick()
        server.await { ShadowDialog.getLatestDialog() is AuthRealNameDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_open).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The page may open after a delay, so the test waits on peekNextStartedActivity, which
        // leaves the intent queued for the next line.
        server.await { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals("com.calmevel.zubajie.base.WebViewActivity", intent.component?.className)
        assertEquals("/h5/real-name", intent.getStringExtra("url"))
        // Fetches the stub server's page for the same path and checks it serves the heading the
        // web screen would load.
        assertTrue(URL(server.server.baseUrl + "h5/real-name").readText().contains("<h1>h5/real-name</h1>"))
        // Runs any main-looper work still posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theLastPayTypeIsRemembered() {
        val activity = open("10001", "")
        val rv = activity.findViewById<RecyclerView>(R.id.rv_pay_type)
        // Idling binds the pay-type rows, so position 1 ("wx") has a view holder to click.
        shadowOf(Looper.getMainLooper()).idle()
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The preferences are cleared only in setUp, so the second screen reads the choice the
        // first one saved: "wx" with type 8.
        val again = open("10001", "")
        val payTypes = (again.findViewById<RecyclerView>(R.id.rv_pay_type).adapter as PayTypeAdapter).data
        assertEquals("wx", payTypes.single { it.isSelected }.typeDesc)
        assertEquals(8, payTypes.single { it.isSelected }.type)
    }

    @Test
    fun theRecordsAndTheBillAreLinked() {
        val activity = open("10001", "")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        activity.findViewById<TextView>(R.id.nav_right).performClick()
        // nav_right opens the wallet bill.
        assertEquals(WalletDetailActivity::class.java.name, app.nextStartedActivity.component?.className)

        val text = activity.findViewById<TextView>(R.id.tv_desc).text as android.text.Spanned
        // tv_desc must hold exactly one ClickableSpan. Calling onClick on it with tv_desc as the
        // view starts the recharge records screen.
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single().onClick(activity.findViewById(R.id.tv_desc))
        assertEquals(RechargeRecordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun leavingDuringTheRealNameCheckShowsNothingOnTheClosedScreen() {
        UserManager.saveLoginBean(LoginBean(userId = "10002", token = "token-10002"))
        // Built without the "desc" extra, since only the real-name check is under test.
        val controller = Robolectric.buildActivity(RechargeActivity::class.java).setup()
        server.await { controller.get().tv_balance.text.isNotEmpty() }
        // the screen is left right after the tap; the check's answer would come well within a second
        controller.get().sl_commit_recharge.performClick()
        // The screen is paused, stopped and destroyed right after the tap, before the check's
        // answer arrives.
        controller.pause().stop().destroy()
        // For one real second the main looper is idled every 10 ms, so an answer arriving from
        // another thread would be handled.
        val end = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // After destroy, no AuthRealNameDialog may have become the latest dialog.
        assertFalse(ShadowDialog.getLatestDialog() is AuthRealNameDialog)
    }
}
