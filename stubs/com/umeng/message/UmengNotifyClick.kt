// Stand-in for the Umeng push SDK (push SDK, not to be had here): hands the message a vendor-channel notification tap carries (the intent's "body" extra, JSON) to onMessage.
package com.umeng.message

import android.app.Activity
import android.content.Intent
import com.umeng.message.entity.UMessage
import org.json.JSONObject

abstract class UmengNotifyClick {
    abstract fun onMessage(msg: UMessage?)

    fun onCreate(activity: Activity, intent: Intent?) {
        onNewIntent(intent)
    }

    fun onNewIntent(intent: Intent?) {
        val body = intent?.getStringExtra("body")
        onMessage(body?.let { runCatching { UMessage(JSONObject(it)) }.getOrNull() })
    }
}
