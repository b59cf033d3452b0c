/*
 * Wires the app into Umeng push. preInit turns on SDK logging and pre-initializes with the app key
 * and channel. init starts the full SDK with the message secret, logs vendor token callbacks, and
 * sets the resource package name and the message and click handlers. Only after that does init
 * register the device. registerDevicePush separately registers the Xiaomi, Huawei, OPPO, vivo and
 * Honor channels.
 */
package com.calmevel.zubajie.push

import android.content.Context
import android.util.Log

import com.blankj.utilcode.util.AppUtils
import com.calmevel.common.utils.ChannelUtils
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

import org.android.agoo.honor.HonorRegister
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

object PushHelper {
    const val TAG = "PushHelper"
    /**
     * SupervisorJob keeps one failing child from cancelling the scope, and work runs on the
     * Default dispatcher.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private fun pushSetting(context: Context) {
        val mPushAgent = PushAgent.getInstance(context)
        //通知时显示通知个数
        mPushAgent.displayNotificationNumber = 0
        //消息处理方法
        mPushAgent.setMessageHandler(PushSettingMsgHandler())
        //通知栏点击事件
        mPushAgent.notificationClickHandler = PushSettingNotificationClickHandler()
    }

    /**
     * 注册各厂商推送通道
     */
    internal fun registerDevicePush(context: Context) {
        // Xiaomi and OPPO take an app id or key plus a secret, while Huawei gets the application
        // context and vivo and Honor get just the context.
        MiPushRegistar.register(
            context,
            "YOUR_XIAOMI_APP_ID",
            "YOUR_XIAOMI_APP_KEY"
        )
        HuaWeiRegister.register(context.applicationContext)
        OppoRegister.register(
            context,
            "YOUR_OPPO_APP_KEY",
            "YOUR_OPPO_APP_SECRET"
        )
        VivoRegister.register(context)
        HonorRegister.register(context)
    }

    fun preInit(context: Context?) {
        // Logging is switched on before preInit so the SDK's own start-up output is printed.
        UMConfigure.setLogEnabled(true)
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel())
    }

    fun init(context: Context) {
        startWatching()
        UMConfigure.init(
            context, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel(),
            UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET"
        )

        /**
         * 监听厂商token回调
         */
        val mPushAgent = PushAgent.getInstance(context)
        // Vendor tokens are only logged here, together with their channel type.
        mPushAgent.setThirdTokenCallback { type, token ->
            Log.i(
                "===>>>",
                "厂商token回调 type:$type token:$token"
            )
        }

        mPushAgent.resourcePackageName = AppUtils.getAppPackageName()
        pushSetting(context)

        // Registration comes last so the handlers set by pushSetting are already in place when
        // messages start arriving.
        mPushAgent.register(PushInitCallback(context))
    }

    private fun startWatching() {
        scope.launch {

        }
    }


    val umDeviceTokenFlow by lazy { MutableStateFlow("") }
}
