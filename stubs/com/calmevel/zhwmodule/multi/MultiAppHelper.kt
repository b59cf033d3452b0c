// Stand-in for the multi-open SDK behind com.calmevel.zhwmodule.multi (not to be had): authorises nothing, says so.
package com.calmevel.zhwmodule.multi

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils

class MultiAppHelper(private val activity: Activity) {

    /**
     * Asks the multi-open app to authorise account for gameId; with no such app here it answers
     * that authorisation is not available.
     */
    fun actionAuthorize(gameId: String, account: String) {
        lastRequest = gameId to account
        ToastUtils.showShort("多开授权不可用：未安装多开应用")
    }

    companion object {
        /** The last (gameId, account) asked for, for a run to read. */
        var lastRequest: Pair<String, String>? = null
            private set
    }
}
