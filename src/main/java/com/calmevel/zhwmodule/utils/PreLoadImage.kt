package com.calmevel.zhwmodule.utils

import android.app.Application
import com.bumptech.glide.Glide
import com.calmevel.zhwmodule.R

/**
 * Loads the module's images into Glide's cache at start, so the first screens show them at once.
 */
object PreLoadImage {
    private val images = intArrayOf(R.mipmap.module_zhw_ic_round_app_icon)

    fun preLoadImage(application: Application) {
        images.forEach { Glide.with(application).load(it).preload() }
    }
}
