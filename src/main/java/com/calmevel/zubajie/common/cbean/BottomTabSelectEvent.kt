package com.calmevel.zubajie.common.cbean

/**
 * Asks the main screen to show the tab with this index.
 */
class BottomTabSelectEvent(val index: Int)
