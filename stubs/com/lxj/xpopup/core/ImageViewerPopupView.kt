// Stand-in for the XPopup library (not served by Maven Central): a full-screen pager of pictures; a tap closes it.
package com.lxj.xpopup.core

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.lxj.xpopup.interfaces.XPopupImageLoader

open class ImageViewerPopupView(context: Context) : BasePopupView(context) {
    private val urls = mutableListOf<Any>()
    private var position = 0
    private var srcView: ImageView? = null
    private var infinite = false
    private var placeholderColor = -1
    private var bgColor = Color.BLACK
    private var srcViewUpdateListener: OnSrcViewUpdateListener? = null
    private var imageLoader: XPopupImageLoader? = null
    private var longPressListener: OnImageViewerLongPressListener? = null

    fun setSrcView(srcView: ImageView?, position: Int) = apply { this.srcView = srcView; this.position = position }

    fun setImageUrls(urls: List<Any>) = apply { this.urls.clear(); this.urls.addAll(urls) }

    fun isInfinite(isInfinite: Boolean) = apply { infinite = isInfinite }

    /**
     * The argument is ignored here; in XPopup it turns the placeholder behind the picture on or
     * off.
     */
    fun isShowPlaceholder(isShow: Boolean) = this

    fun setPlaceholderColor(color: Int) = apply { placeholderColor = color }

    fun setPlaceholderStrokeColor(color: Int) = this

    fun setPlaceholderRadius(radius: Int) = this

    /**
     * The argument is ignored and no save button is drawn here; XPopup shows a save button unless
     * this is given false.
     */
    fun isShowSaveButton(isShow: Boolean) = this

    fun setBgColor(color: Int) = apply { bgColor = color }

    fun setSrcViewUpdateListener(listener: OnSrcViewUpdateListener?) = apply { srcViewUpdateListener = listener }

    fun setXPopupImageLoader(loader: XPopupImageLoader?) = apply { imageLoader = loader }

    fun setLongPressListener(listener: OnImageViewerLongPressListener?) = apply { longPressListener = listener }

    /** The thumbnail the shown picture belongs to. */
    fun updateSrcView(srcView: ImageView?) {
        this.srcView = srcView
    }

    override fun implLayoutParams() = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun defaultShadowColor() = bgColor

    /**
     * Plain ImageViews in a pager, with no pinch zoom, which XPopup's viewer gives.
     */
    override fun createImplView(): View = ViewPager2(context).apply {
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = if (infinite && urls.size > 1) Int.MAX_VALUE else urls.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val real = position % urls.size
                val imageView = holder.itemView as ImageView
                if (placeholderColor != -1) imageView.setBackgroundColor(placeholderColor)
                imageLoader?.loadImage(real, urls[real], imageView)
                imageView.setOnClickListener { dismiss() }
                imageView.setOnLongClickListener { longPressListener?.onLongPressed(this@ImageViewerPopupView, real); longPressListener != null }
            }
        }
        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                this@ImageViewerPopupView.position = position % urls.size.coerceAtLeast(1)
                srcViewUpdateListener?.onSrcViewUpdate(this@ImageViewerPopupView, this@ImageViewerPopupView.position)
            }
        })
        setCurrentItem(position, false)
    }
}
