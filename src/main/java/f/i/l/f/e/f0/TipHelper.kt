package f.i.l.f.e.f0

import com.blankj.utilcode.util.VibrateUtils

object TipHelper {

    // a short vibration draws the eye to the message that follows
    fun showTip() {
        VibrateUtils.vibrate(100)
    }
}
