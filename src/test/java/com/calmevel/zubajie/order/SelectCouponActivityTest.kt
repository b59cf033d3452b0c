/*
 * Runs the coupon choice end to end against the stub server. A confirm-order screen loads order
 * 2001, the day option is picked, and the coupon row opens the picker for a result. The picker's
 * single coupon is chosen and the result is handed back to the order screen, which has the server
 * price the order again. Every step that calls the server is followed by an await that polls the
 * order view model's confirm-order LiveData until it shows the expected value.
 */
package com.calmevel.zubajie.order

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginBean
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
class SelectCouponActivityTest {
    @get:Rule
    val server = StubServerRule()


    @After
    fun tearDown() {
        UserManager.clearLoginBean()
    }

    @Test
    fun theCouponUsedInTheListComesBackToTheOrderAndItsPrice() {
        // A logged-in user is saved first, since the order screen is created with the user it
        // finds.
        UserManager.saveLoginBean(LoginBean(userId = "10001", token = "token-10001", phone = "138000010001"))
        val intent = Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity::class.java).putExtra("id", "2001")
        val order = Robolectric.buildActivity(ConfirmOrderActivity::class.java, intent).setup().get()
        // The view model comes from the activity's own store, so this is the same instance the
        // screen fills.
        val shown = ViewModelProvider(order).get(OrderViewModel::class.java).mConfirmOrderLD
        server.await { shown.value != null }
        // by the day (30.00) the 满30 coupon can be used; none is chosen yet
        order.findViewById<RecyclerView>(R.id.rv_types).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Picking a type reprices the order, so the test waits for the 30.00 total before checking
        // that no coupon has been deducted yet.
        server.await { shown.value?.totalFee?.toFloat() == 30f }
        assertEquals(0f, shown.value!!.couponFee)
        order.findViewById<View>(R.id.couponSelectView).performClick()
        // The coupon row starts the picker for a result. The test takes that intent from the
        // order's shadow instead of letting it launch.
        val pick = shadowOf(order).nextStartedActivityForResult
        assertEquals(SelectCouponActivity::class.java.name, pick.intent.component?.className)

        // The picker is built from that same intent, so it sees the extras the order screen
        // passed.
        val select = Robolectric.buildActivity(SelectCouponActivity::class.java, pick.intent).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rvCoupon)
        assertEquals(1, list.adapter!!.itemCount)
        // The click goes to the row's status view; choosing the coupon finishes the picker with
        // its id.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.status).performClick()
        assertTrue(select.isFinishing)
        val result = shadowOf(select).resultIntent
        assertEquals("c1", result.getStringExtra("id"))

        // Robolectric does not route results by itself, so the picker's result is delivered to the
        // order screen by hand.
        shadowOf(order).receiveResult(pick.intent, Activity.RESULT_OK, result)
        server.await { shown.value?.couponFee == 4f }
        // After the coupon is applied the real fee is 30 - 4 = 26.
        assertEquals(26f, shown.value!!.realFee)
    }
}
