// Stand-in for the XPopup library (not served by Maven Central): loads viewer pictures with Glide.
package com.lxj.xpopup.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lxj.xpopup.interfaces.XPopupImageLoader

class SmartGlideImageLoader(private val bigImage: Boolean, private val errorImg: Int) : XPopupImageLoader {
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        val request = Glide.with(imageView).load(uri).error(errorImg)
        (if (bigImage) request.override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL) else request).into(imageView)
    }
}
