package com.calmevel.zubajie.push

import android.content.Context
import com.calmevel.zubajie.user.viewModel.UserCenterViewModel
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage

/**
 * A pushed message tells of a new message on the server: the unread badge is fetched again.
 */
class PushSettingMsgHandler : UmengMessageHandler() {
    override fun onMessage(context: Context, msg: UMessage) {
        super.onMessage(context, msg)
        UserCenterViewModel().getUnReaderMsgNumber()
    }
}
