package com.calmevel.zubajie.common.event

/**
 * Asks the home lists to scroll back to the top.
 */
class HomeToTopEvent {
    var styleType: Int = 0
}
