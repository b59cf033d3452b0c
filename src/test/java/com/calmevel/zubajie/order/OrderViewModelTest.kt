/*
 * Tests OrderViewModel's price, pre-create and create calls against the rule's server. order
 * builds a request body for an account and a number of hours, with optional extra fields. confirm
 * clears the price LiveData and waits for a fresh value. The tests cover the time discount and
 * best coupon, opening membership, the hour range of a rental type, a balance too small to pay,
 * and paying from the balance. Each test saves a login, and tearDown clears it.
 */
package com.calmevel.zubajie.order

import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginBean
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class OrderViewModelTest {
    @get:Rule
    val server = StubServerRule()


    @After
    fun tearDown() {
        UserManager.clearLoginBean()
    }

    /**
     * The saved bean is kept by UserManager across tests, which is why tearDown clears it.
     */
    private fun login(userId: String) = UserManager.saveLoginBean(LoginBean(userId = userId, token = "token-$userId"))

    /**
     * Every body has accountPriceType 1, chooseCoupon 0 and rentHour as a string.
     */
    private fun order(accountId: String, hours: Int, vararg extra: Pair<String, Any>) = JsonObject().apply {
        addProperty("accountId", accountId)
        addProperty("accountPriceType", 1)
        addProperty("chooseCoupon", 0)
        addProperty("rentHour", hours.toString())
        // Boolean extras stay JSON booleans. Any other extra is written as its string form.
        extra.forEach { (k, v) -> if (v is Boolean) addProperty(k, v) else addProperty(k, v.toString()) }
    }

    private fun confirm(vm: OrderViewModel, body: JsonObject) {
        // Clearing first matters: without it the await would pass at once on the previous call's
        // value.
        vm.mConfirmOrderLD.value = null
        vm.confirmOrder(body)
        server.await { vm.mConfirmOrderLD.value != null }
    }

    @Test
    fun thePriceTakesTheTimeDiscountAndTheBestUsableCoupon() {
        login("10001")
        val vm = OrderViewModel()
        // 6 h of 2001 at 3.50: 21.00, 9 tenths from 6 h on: 2.10 off; no coupon reaches its minimum
        confirm(vm, order("2001", 6))
        assertEquals("21.00", vm.mConfirmOrderLD.value!!.totalFee)
        assertEquals(2.1f, vm.mConfirmOrderLD.value!!.timeRentalFee)
        assertEquals(18.9f, vm.mConfirmOrderLD.value!!.realFee)
        // No coupon is chosen automatically here.
        assertNull(vm.mConfirmOrderLD.value!!.sysAutoCouponId)
        // 10 h of 2005 at 4.00: 40.00 less 4.00 is 36.00, which reaches c1's 30 (4 off) but not c2's 50
        confirm(vm, order("2005", 10))
        assertEquals("c1", vm.mConfirmOrderLD.value!!.sysAutoCouponId)
        // 36.00 less c1's 4 gives 32.00.
        assertEquals(32.0f, vm.mConfirmOrderLD.value!!.realFee)
    }

    @Test
    fun openingVipAddsTheCardAndTakesTheMemberCoupon() {
        login("10002")
        val vm = OrderViewModel()
        confirm(vm, order("2006", 6, "memberOpen" to true))
        // 2006 at 2.00: 12.00 less 1.20 = 10.80, member coupon 5 off, card 15: 20.80
        assertEquals(20.8f, vm.mConfirmOrderLD.value!!.realFee)
        // The card's own realPrice is 15.
        assertEquals(15f, vm.mConfirmOrderLD.value!!.memberOrderVo!!.realPrice)
    }

    @Test
    fun hoursOutsideTheRentalTypeAreRefused() {
        login("10001")
        val vm = OrderViewModel()
        // 2001 rents by the hour from 2 h on
        vm.createOrder(order("2001", 1))
        server.await { vm.mCreateOrderLD.value != null }
        // One hour is refused with the range message, 2–72 hours.
        assertEquals("租用时长需在2-72小时之间", vm.mCreateOrderLD.value!!.msg)
    }

    @Test
    fun withoutEnoughBalanceTheOrderWaitsForPaymentAndIsNotCreated() {
        login("10002")
        val vm = OrderViewModel()
        // User 10002 cannot cover the price, so pre-create asks for payment instead of creating.
        vm.preCreateOrder(order("2006", 6))
        server.await { vm.mDirectPayOrderLD.value != null }
        assertTrue(vm.mDirectPayOrderLD.value!!.needPay!!)
        // The amount due is 10.80, which is 12.00 less the 1.20 time discount.
        assertEquals(10.8f, vm.mDirectPayOrderLD.value!!.payAmount)
        assertNull(vm.mCreateOrderLD.value)
        // paid from the balance by no payment, creating is refused too
        vm.createOrder(order("2006", 6, "tradeNo" to ""))
        server.await { vm.mCreateOrderLD.value != null }
        assertEquals(10010, vm.mCreateOrderLD.value!!.code)
    }

    @Test
    fun theBalancePaysTheOrderWhichThenRentsTheAccount() {
        login("10001")
        val vm = OrderViewModel()
        // User 10001's balance covers the price, so pre-create goes on to create the order and
        // fills mCreateOrderLD.
        vm.preCreateOrder(order("2006", 6))
        server.await { vm.mCreateOrderLD.value != null }
        val orderNo = vm.mCreateOrderLD.value!!.data!!.orderNo!!
        val detail = OrderDetailActivityViewModel()
        detail.getOrderDetail(orderNo)
        server.await { detail.orderDetailLiveData.value != null }
        // The order paid from the balance is renting at once, for the 6 h asked.
        assertEquals("租赁中", detail.orderDetailLiveData.value!!.orderStatusName)
        assertEquals(6, detail.orderDetailLiveData.value!!.rentHour)
        // 128.50 less 10.80
        confirm(vm, order("2005", 2))
        // The next price response reports the balance after that payment: 117.70.
        assertEquals(117.7f, vm.mConfirmOrderLD.value!!.balance)
    }
}
