package com.calmevel.zubajie.common.manager

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SPStaticUtils
import com.calmevel.common.utils.SystemConfigUtils
import com.calmevel.zubajie.common.widget.utils.GlideManager

object ThemeManager {
    private const val SP_SPLASH_IMAGE = "sp_splash_image"

    /**
     * Shows the splash image the last config named; without one the layout's own image stays.
     */
    fun loadSplashImage(imageView: ImageView) {
        val url = SPStaticUtils.getString(SP_SPLASH_IMAGE, "")
        if (url.isNotEmpty()) GlideManager.loadImage(url, imageView)
    }

    /**
     * Keeps the current config's splash image for the next start.
     */
    fun saveSplashImage() {
        SPStaticUtils.put(SP_SPLASH_IMAGE, SystemConfigUtils.getSysConfigBean()?.splashImage ?: "")
    }

    /**
     * The "collected" tip shows for 3 s.
     */
    fun showCollectSuccessTips(view: View) {
        view.visibility = View.VISIBLE
        view.removeCallbacks(null)
        view.postDelayed({ view.visibility = View.GONE }, 3000)
    }
}
