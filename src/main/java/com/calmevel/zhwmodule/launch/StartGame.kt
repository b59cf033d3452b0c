package com.calmevel.zhwmodule.launch

/**
 * Holds the app's launch callback; the launch steps report to [event].
 */
object StartGame {
    var event: StartGameEvent = StartGameEvent()
        private set

    fun setStartGameEventCallback(callback: StartGameEvent) {
        event = callback
    }
}
