/*
 * Drives ZuHaoWangBridge against the StubServerRule's server under Robolectric. One test logs in
 * and then fetches pass info, a face result and an order detail through callbacks. One test
 * toggles YiDunSDK.riskFound to steer moneySafeCheck. Two tests open FaceVerifyActivity and check
 * that it neither finishes nor reports a verified face. Results arrive through callbacks, so they
 * are collected in local vars and polled with rule.await.
 */
package com.calmevel.zhwmodule

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.calmevel.safety.check.R
import com.calmevel.safety.check.activity.FaceVerifyActivity
import com.calmevel.safety.check.sdk.YiDunSDK
import com.calmevel.zhwmodule.bean.OrderDetailInfoBean
import com.calmevel.zhwmodule.bean.PassInfoBean
import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.login.UserManager
import com.ooimi.network.request.ApiRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class ZuHaoWangBridgeTest {
    /**
     * The rule provides the server that the API calls reach, and the await helper that polls until
     * callbacks have run.
     */
    @get:Rule
    val rule = StubServerRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theOrderCallsAnswerForTheUsersOwnOrders() {
        val api = ApiRequest.getDefaultApiService(MainApiService::class.java)
        // Logs in through the real API. sendLoginVCode makes the server record a code, sentCode
        // reads that code back, and the returned login bean is saved so that the bridge calls
        // below run as this user.
        UserManager.saveLoginBean(runBlocking {
            api.sendLoginVCode("13800000001", 0)
            api.phoneLogin("13800000001", rule.server.login.sentCode("13800000001")!!).data!!
        })
        var pass: PassInfoBean? = null
        var face: Int? = null
        var detail: OrderDetailInfoBean? = null
        // The three requests run concurrently. Each callback only assigns its var, and the await
        // below waits until all three are set.
        ZuHaoWangBridge.queryLoginData("O1001-7f3a") { pass = it }
        ZuHaoWangBridge.getOrderFaceResult("O1000") { face = it }
        ZuHaoWangBridge.getMoneyOrderDetail("O1001") { detail = it }
        rule.await { pass != null && face != null && detail != null }

        assertEquals("wx_8831", pass!!.gameAccount)
        assertEquals(1, face)
        // totalFee is a Double, compared here with zero tolerance.
        assertEquals(9.0, detail!!.totalFee!!, 0.0)
    }

    @Test
    fun theMoneyCheckFailsWithTheTipOnlyWhenARiskIsFound() {
        // Initialises the YiDun SDK before the moneySafeCheck calls below use it.
        ZuHaoWangBridge.initYiDunSdk(app, "10001", "阿杰", "1")
        var passed = 0
        var failed: String? = null
        try {
            // riskFound is global state on YiDunSDK. The finally block resets it so the second
            // call below, and other tests, see no risk.
            YiDunSDK.riskFound = true
            // With a risk found, the failure lambda receives the tip string passed in and the
            // success lambda does not run, so passed stays 0.
            ZuHaoWangBridge.moneySafeCheck(app, "a1", 1, null, null, "检测到风险插件", { passed++ }) { failed = it }
            assertEquals(0, passed)
            assertEquals("检测到风险插件", failed)
        } finally {
            YiDunSDK.riskFound = false
        }
        // No failure lambda is given here. With no risk the success lambda runs once, which takes
        // passed from 0 to 1.
        ZuHaoWangBridge.moneySafeCheck(app, "a1", 1, null, null, "检测到风险插件", { passed++ })
        assertEquals(1, passed)
    }

    @Test
    fun theOrderFaceVerificationOpensAndTheFaceIsNotVerified() {
        ZuHaoWangBridge.startFaceVerify(app)
        // startFaceVerify only fires an intent. The activity is built from that captured intent so
        // it gets the same extras the bridge set.
        val activity = Robolectric.buildActivity(FaceVerifyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The origin label shows the text the bridge put into its intent.
        assertEquals("下单安全", activity.findViewById<TextView>(R.id.face_verify_origin).text.toString())

        activity.findViewById<EditText>(R.id.face_verify_name).setText("张三")
        activity.findViewById<EditText>(R.id.face_verify_card_id).setText("110101199001011234")
        activity.findViewById<TextView>(R.id.face_verify_start).performClick()
        // Runs the main-looper work the click queued. The activity is still open afterwards, which
        // the test treats as the face not being verified.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun verificationWithoutInputCallsBackOnlyForAVerifiedFace() {
        // The activity is built without an intent, and the camera permission is granted, so
        // startFaveVerifyWithoutInput can start from it directly.
        val activity = Robolectric.buildActivity(FaceVerifyActivity::class.java).setup().get()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        var verified = false
        ZuHaoWangBridge.startFaveVerifyWithoutInput(activity, "张三", "110101199001011234") { verified = true }
        shadowOf(Looper.getMainLooper()).idle()
        // Once the main looper has drained, the callback has still not run.
        assertFalse(verified)
    }
}
