package com.calmevel.common.utils

import android.content.pm.PackageManager
import com.blankj.utilcode.util.Utils

object ChannelUtils {

    /**
     * The install channel the manifest names in the UMENG_CHANNEL meta-data; "" without one.
     */
    fun getChannel(): String {
        val app = Utils.getApp()
        return app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL") ?: ""
    }
}
