// Stand-in for the XPopup library (not served by Maven Central): the builder that sets up popups.
package com.lxj.xpopup

import android.content.Context
import android.widget.ImageView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.lxj.xpopup.interfaces.XPopupImageLoader

object XPopup {
    class Builder(private val context: Context) {
        private val info = PopupInfo()

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { info.isDismissOnTouchOutside = dismiss }

        fun dismissOnBackPressed(dismiss: Boolean) = apply { info.isDismissOnBackPressed = dismiss }

        fun shadowBgColor(color: Int) = apply { info.shadowBgColor = color }

        fun asCustom(popupView: BasePopupView): BasePopupView = popupView.also { it.popupInfo = info }

        fun asImageViewer(
            srcView: ImageView?, position: Int, urls: List<Any>,
            srcViewUpdateListener: OnSrcViewUpdateListener?, imageLoader: XPopupImageLoader?
        ): ImageViewerPopupView = ImageViewerPopupView(context).setSrcView(srcView, position).setImageUrls(urls)
            .setSrcViewUpdateListener(srcViewUpdateListener).setXPopupImageLoader(imageLoader).also { it.popupInfo = info }
    }
}
