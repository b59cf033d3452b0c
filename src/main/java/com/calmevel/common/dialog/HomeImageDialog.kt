/*
 * Builds a new anonymous BaseDialog on each showDialog call, so the picture and both listeners are
 * bound in initialize only once that dialog is shown.
 */
package com.calmevel.common.dialog

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.calmevel.common.bean.HomeCommonImageDialogBean
import com.calmevel.router.RouterManage
import com.calmevel.zubajie.R

/**
 * The home popup picture: a tap runs its route and closes it; the close button just closes it.
 */
class HomeImageDialog(private val activity: Activity?, private val bean: HomeCommonImageDialogBean) {

    fun showDialog() {
        val host = activity ?: return
        // A finishing or destroyed activity can no longer host a dialog window, so in that case
        // nothing is shown.
        if (host.isFinishing || host.isDestroyed) return
        object : BaseDialog(host) {
            override fun getLayoutId(): Int = R.layout.dialog_home_image

            override fun initialize() {
                val image = findViewById<ImageView>(R.id.iv_image)
                Glide.with(image).load(bean.picUrl).into(image)
                image.setOnClickListener {
                    // The dialog is dismissed before routing, so the popup is already gone when
                    // the route opens a screen or switches tab.
                    dismiss()
                    RouterManage.executeRouter(host, bean.route)
                }
                findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
            }
        }.show()
    }
}
