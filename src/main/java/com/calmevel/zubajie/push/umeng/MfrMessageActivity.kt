/*
 * Receives the click on a notification delivered through a vendor channel and turns it into in-app
 * navigation. UmengNotifyClick is fed the launch or new intent, parses the message and calls
 * onMessage. onMessage reads the raw payload as a MiPushBean and routes its body.custom with
 * RouterManage.
 */
package com.calmevel.zubajie.push.umeng

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ActivityUtils
import com.calmevel.router.RouterManage
import com.calmevel.zubajie.page.common.bean.MiPushBean
import com.calmevel.zubajie.main.activity.MainActivity
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage

/**
 * 厂商通道的通知栏消息点击事件的集中处理
 */
class MfrMessageActivity : Activity() {
    private val mNotificationClick = object : UmengNotifyClick() {
        override fun onMessage(msg: UMessage?) {
            try {
                // A null message becomes the text "null", which Gson reads as a null bean, so
                // nothing is routed.
                val message = msg?.raw.toString()
                LogUtils.d("push 点击通知:$message")
                val bean = GsonUtils.fromJson(message, MiPushBean::class.java)
                bean?.body?.let { body ->

                    if (ActivityUtils.getActivityList()?.firstOrNull { it is MainActivity } != null) {
                        RouterManage.executeRouter(this@MfrMessageActivity, body.custom)
                    } else {
                        // With no MainActivity in the stack, it is started first and the route
                        // runs right after, both from this activity.
                        ActivityUtils.startActivity(MainActivity::class.java)
                        RouterManage.executeRouter(this@MfrMessageActivity, body.custom)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.d("push 点击通知异常:$e")
            } finally {
                // The activity closes after every click, whether it was routed, skipped or failed.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mNotificationClick.onCreate(this, intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A reused instance gets the new intent here, so later clicks are handled too.
        mNotificationClick.onNewIntent(intent)
    }
}
