package com.calmevel.zhwmodule.launch

import android.app.Activity
import com.calmevel.zhwmodule.bean.GameLaunchModelBean
import com.calmevel.zhwmodule.bean.ScanLaunchParamsBean

/**
 * What the app does at each step of a game launch; each step does nothing unless overridden.
 */
open class StartGameEvent {
    /** A cloud-streamed game of the order started. */
    open fun onCloudGameLaunch(orderId: String, zhbOrderId: String) {}

    /** A game of the order started in the multi-open box. */
    open fun onMultiGameLaunch(orderId: String, zhbOrderId: String) {}

    /** The order's launch model arrived. */
    open fun onGetLaunchModel(orderId: String?, data: GameLaunchModelBean) {}

    /** The order's scan-code login parameters arrived. */
    open fun onGetScanParams(orderId: String?, zhbOrderId: String?, data: ScanLaunchParamsBean) {}

    /** A login QR code was scanned: the game is to be launched. */
    open fun onScanGameLaunch(context: Activity) {}
}
