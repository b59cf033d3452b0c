// Stand-in for the unserved com.ooimi base library: a rounded image view that loads a url with Glide.
package com.ooimi.widget.image

import android.content.Context
import android.util.AttributeSet
import com.bumptech.glide.Glide

class NetworkRoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RoundImageView(context, attrs, defStyleAttr) {

    fun load(url: String?) {
        Glide.with(this).load(url).into(this)
    }
}
