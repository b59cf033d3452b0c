// Stand-in for the game proxy SDK (a vendor SDK, not to be had here): keeps its settings; no game runs through it.
package com.game.proxy

object GameProxy {
    var notificationIcon: Int = 0
        private set
    var debug: Boolean = false
        private set

    @JvmStatic
    fun setNotificationIcon(icon: Int) {
        notificationIcon = icon
    }

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }
}
