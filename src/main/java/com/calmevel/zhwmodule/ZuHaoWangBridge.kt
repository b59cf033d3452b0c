/*
 * Facade that forwards app calls to the YiDun SDK, router, face verification, IM service, cloud
 * game SDK and the ZHW API. Each network query wraps its arguments and callback in a request
 * object and hands it to ApiRequest.safeApiRequest. moneySafeCheck decides pass or fail from
 * YiDunSDK.checkRisk alone. The IM start and stop entry points, and hideRenewalTipsView, are
 * @JvmStatic for Java callers.
 */
package com.calmevel.zhwmodule

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.calmevel.cloud.game.CloudGameSDK
import com.calmevel.common.bean.LauncherGameInfo
import com.calmevel.permission.RxPermissionUtils
import com.calmevel.router.RouterManage
import com.calmevel.safety.check.activity.FaceVerifyActivity
import com.calmevel.safety.check.activity.FaceVerifyOrigin
import com.calmevel.safety.check.sdk.YiDunSDK
import com.calmevel.zhwmodule.bean.OrderDetailInfoBean
import com.calmevel.zhwmodule.bean.PassInfoBean
import com.calmevel.zhwmodule.net.ZhwApiServiceKt
import com.library.im.service.ImMessageService
import com.ooimi.expand.safetyExecute
import com.ooimi.network.request.ApiRequest

object ZuHaoWangBridge {

    /**
     * Built once, when the object is first initialised, from the ZHW_HOST host key; internal, so
     * it is visible only inside this module.
     */
    internal val apiService: ZhwApiServiceKt =
        ApiRequest.getApiService("ZHW_HOST", ZhwApiServiceKt::class.java)

    fun initYiDunSdk(context: Context, userId: String, nickName: String, dunSwitch: String) {
        YiDunSDK.initSDK(context, userId, nickName)
        YiDunSDK.setSwitch(dunSwitch)
    }

    fun yiDunLogin(userId: String, nickName: String) {
        YiDunSDK.login(userId, nickName)
    }

    fun yiDunLoginOut() {
        YiDunSDK.loginOut()
    }

    fun routeBridge(context: Context, route: String) {
        RouterManage.executeRouter(context, route)
    }

    fun startFaceVerify(context: Context) {
        FaceVerifyActivity.jump(context, FaceVerifyOrigin.下单安全.origin)
    }

    fun startFaveVerifyWithoutInput(
        context: Context,
        name: String,
        cardId: String,
        successCallBack: () -> Unit
    ) {
        // With a non-Activity context nothing happens, so successCallBack is never called.
        if (context is Activity)
            // The camera permission is requested first; the callback receives cardId before name,
            // the reverse of this method's parameter order.
            RxPermissionUtils.requestPermission(
                context,
                RxPermissionUtils.PermissionType.相机,
                FaveVerifyPermissionCallback(context, cardId, name, successCallBack)
            )
    }

    @JvmStatic
    fun start(context: Context?, address: String, userId: String) {
        // A null context returns without starting anything.
        context ?: return
        safetyExecute {
            if (TextUtils.isEmpty(userId)) return@safetyExecute
            // An id of "-1" counts as no user, like an empty id.
            if (TextUtils.equals(userId, "-1")) return@safetyExecute
            if (TextUtils.isEmpty(address)) return@safetyExecute
            // The checks above exclude only empty ids and "-1"; a non-numeric id such as "abc"
            // still makes toLong throw NumberFormatException.
            ImMessageService.start(context, address, userId.toLong(), "pro")
        }
    }

    @JvmStatic
    fun stop(context: Context?) {
        context ?: return
        ImMessageService.stop(context)
    }

    @JvmStatic
    fun hideRenewalTipsView() {
        CloudGameSDK.hideRenewalTipsView()
    }

    fun queryLoginData(orderIdSign: String?, callBack: (PassInfoBean) -> Unit) {
        ApiRequest.safeApiRequest(QueryLoginDataRequest(orderIdSign, callBack))
    }

    fun getOrderFaceResult(orderId: String, callBack: (result: Int) -> Unit) {
        ApiRequest.safeApiRequest(OrderFaceResultRequest(orderId, callBack))
    }

    /**
     * The safety check before renting: with the risk check on and a risk plugin found on the
     * device it fails with the tip passed as phone (the config's risk-plugin text); otherwise it
     * passes. failCallback defaults to null, so callers may omit it.
     */
    fun moneySafeCheck(
        context: Context,
        orderNo: String,
        hasAppealPassCount: Int,
        leftGameInfo: LauncherGameInfo?,
        rightGameInfo: LauncherGameInfo?,
        phone: String,
        successCallBack: () -> Unit,
        failCallback: ((errorMsg: String) -> Unit)? = null
    ) {
        // orderNo fills the callback's accountId slot.
        val fail = MoneySafeCheckCallback(failCallback, orderNo)
        if (YiDunSDK.checkRisk()) {
            // The callback toasts phone, then passes it to failCallback when one was given.
            fail(phone)
            return
        }
        successCallBack()
    }

    fun getMoneyOrderDetail(orderId: String, callBack: (data: OrderDetailInfoBean) -> Unit) {
        ApiRequest.safeApiRequest(MoneyOrderDetailRequest(orderId, callBack))
    }

}
