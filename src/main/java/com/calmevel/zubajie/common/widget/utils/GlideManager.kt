package com.calmevel.zubajie.common.widget.utils

import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Loads network images into views; the placeholder (0 for none) shows while loading and on failure.
 * Round corners are given in dp.
 */
object GlideManager {

    fun loadImage(url: String?, imageView: ImageView, placeHolder: Int = 0) {
        Glide.with(imageView).load(url).placeholder(placeHolder).error(placeHolder).into(imageView)
    }

    fun loadRoundImage(url: String?, imageView: ImageView, radius: Int) {
        loadRoundImage(url, imageView, 0, radius)
    }

    fun loadRoundImage(url: String?, imageView: ImageView, placeHolder: Int, radius: Int) {
        Glide.with(imageView).load(url).placeholder(placeHolder).error(placeHolder)
            .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(radius.toFloat())))
            .into(imageView)
    }

    fun loadCircleImage(url: String?, imageView: ImageView, picPlace: Int = 0) {
        Glide.with(imageView).load(url).placeholder(picPlace).error(picPlace)
            .apply(RequestOptions.circleCropTransform())
            .into(imageView)
    }

    // game and prop icons keep their own shape
    fun loadIconImage(url: String?, imageView: ImageView) {
        Glide.with(imageView).load(url).fitCenter().into(imageView)
    }
}
