// Stand-in for the XPopup library (not served by Maven Central): its listener interfaces.
package com.lxj.xpopup.interfaces

import android.widget.ImageView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.ImageViewerPopupView

fun interface OnConfirmListener {
    fun onConfirm()
}

fun interface OnCancelListener {
    fun onCancel()
}

/** Tells the viewer which thumbnail the picture at position belongs to (updateSrcView). */
fun interface OnSrcViewUpdateListener {
    fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int)
}

fun interface OnImageViewerLongPressListener {
    fun onLongPressed(popupView: BasePopupView, position: Int)
}

/** Loads picture uri into the viewer's image view. */
fun interface XPopupImageLoader {
    fun loadImage(position: Int, uri: Any, imageView: ImageView)
}

interface XPopupCallback {
    fun onShow(popupView: BasePopupView)
    fun onDismiss(popupView: BasePopupView)
}
