package f.i.l.f.e.f0

import android.os.SystemClock

object FastClickUtils {
    private const val QUICK_CLICK_MS = 500L
    private var lastClickTime = 0L

    /**
     * true for a call within 500 ms of the last one that was let through.
     */
    fun isQuickClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < QUICK_CLICK_MS) return true
        lastClickTime = now
        return false
    }
}
