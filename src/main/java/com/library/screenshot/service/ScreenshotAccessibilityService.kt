/*
 * Accessibility service that handles no events and only publishes itself through a static
 * instance, from connection until unbind or destroy. get() returns that instance, or null whenever
 * the service is not connected.
 */
package com.library.screenshot.service

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent

class ScreenshotAccessibilityService : AccessibilityService() {

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}

    override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
    }

    override fun onUnbind(intent: Intent?): Boolean {
        instance = null
        return super.onUnbind(intent)
    }

    companion object {
        @Volatile
        private var instance: ScreenshotAccessibilityService? = null

        fun get(): ScreenshotAccessibilityService? = instance
    }
}
