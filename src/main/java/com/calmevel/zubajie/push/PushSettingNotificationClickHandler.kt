package com.calmevel.zubajie.push

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.calmevel.router.RouterManage
import com.calmevel.zubajie.page.common.bean.MiPushBean
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage

/**
 * A tap on a push notification opens the route the message carries (body.custom).
 */
class PushSettingNotificationClickHandler : UmengNotificationClickHandler() {
    override fun onClick(context: Context, msg: UMessage) {
        val bean = GsonUtils.fromJson(msg.raw.toString(), MiPushBean::class.java)
        RouterManage.executeRouter(context, bean?.body?.custom)
    }
}
