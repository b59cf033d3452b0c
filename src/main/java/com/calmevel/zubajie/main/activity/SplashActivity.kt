/*
 * Launch screen that shows an image loaded by ThemeManager and, about one second later, opens
 * MainActivity, passing any URI it was started with as the "browserUrl" extra. mCanJump is set by
 * onResume and cleared by onPause, so the timed jump waits until the screen is in the foreground.
 * If the timer fires while the activity is paused, the jump happens on the next resume instead.
 */
package com.calmevel.zubajie.main.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.manager.GameManage
import com.calmevel.zubajie.common.manager.ThemeManager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import f.d.a.d.StatusBarUtils

class SplashActivity : FragmentActivity() {

    /**
     * Trace: if the timer fires while paused, goToMainActivityDirect sees false, sets it to true
     * and returns, and the next onResume sees true and jumps. If the activity is never paused,
     * onResume has already set it to true, so the timer jumps directly.
     */
    private var mCanJump = false
    private var mBrowserUrl: String? = null
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun onPause() {
        super.onPause()
        mCanJump = false
    }

    override fun onResume() {
        super.onResume()
        if (mCanJump) {
            goToMainActivityDirect()
        }
        mCanJump = true
    }

    private fun goToMainActivityDirect() {
        if (!mCanJump) {
            mCanJump = true
            return
        }
        val toMainIntent = Intent(this, MainActivity::class.java)
        if (!mBrowserUrl.isNullOrEmpty()) {
            toMainIntent.putExtra("browserUrl", mBrowserUrl)
        }
        startActivity(toMainIntent)
        overridePendingTransition(0, 0)
        finish()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_splash)
        // 如果不是在launchers下 并且 action是main 进行关闭
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            if (intent.action != null && intent.action == Intent.ACTION_MAIN) {
                // Returning here skips the rest of setup, including the timer, so this instance
                // never navigates.
                finish()
                return
            }
        }

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.splashColor))
        StatusBarUtils.setLayoutFullScreen(this, true)
        mBrowserUrl = intent?.data?.toString()
        BarUtils.setStatusBarLightMode(this, false)

        // The empty callback means the splash neither waits for this refresh nor reacts to its
        // result.
        GameManage.updateGameInfoFromServer {

        }

        val splashImageView = findViewById<ImageView>(R.id.img_splash_full_view)

        ThemeManager.loadSplashImage(splashImageView);

        // Even after this 1000 ms delay, the jump still depends on mCanJump.
        mHandler.postDelayed({
            goToMainActivityDirect()
        }, 1000)
    }
}
