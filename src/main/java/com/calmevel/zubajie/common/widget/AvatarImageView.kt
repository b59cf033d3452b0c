/*
 * FrameLayout that inflates view_avatar_layout into itself and shows img_avatar either as a
 * circular image loaded by GlideManager with a placeholder, or as a local drawable.
 */
package com.calmevel.zubajie.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.utils.GlideManager

class AvatarImageView : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // attachToRoot is true, so img_avatar becomes a child that later findViewById calls can
        // reach.
        LayoutInflater.from(context).inflate(R.layout.view_avatar_layout, this, true)
    }

    fun setAvatar(url: String?) {
        // A null url leaves the current image unchanged.
        url?.let {
            GlideManager.loadCircleImage(it, findViewById(R.id.img_avatar), picPlace = R.mipmap.avatar_placeholder)
        }
    }

    fun setImageResource(@DrawableRes resId: Int) {
        findViewById<ImageView>(R.id.img_avatar).setImageResource(resId)
    }
}
