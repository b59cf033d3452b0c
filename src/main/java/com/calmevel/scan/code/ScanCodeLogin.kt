package com.calmevel.scan.code

import com.calmevel.zhwmodule.impl.ScanCodeLoginModelBridge

/**
 * The scan-code login module; the app hands it its bridge at start.
 */
object ScanCodeLogin {
    var modelBridge: ScanCodeLoginModelBridge? = null
        private set

    fun setModelBridgeImpl(bridge: ScanCodeLoginModelBridge) {
        modelBridge = bridge
    }
}
