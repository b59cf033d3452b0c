/*
 * An image view that crops to fill. It loads a url through GlideManager with the default cover as
 * the fallback drawable.
 */
package com.calmevel.zubajie.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.utils.GlideManager

/**
 * A picture of the collect entry card; an empty url shows the default cover.
 */
class HomeCollectItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun loadImage(url: String) {
        // An empty url never reaches Glide; the default cover is set straight from resources.
        if (url.isEmpty()) {
            setImageResource(R.drawable.ic_default_cover)
        } else {
            GlideManager.loadImage(url, this, R.drawable.ic_default_cover)
        }
    }
}
