/*
 * Supplies image pages to the banner widget. Each holder is a plain ImageView built in code that
 * fills its page and crops to fit. On bind, Glide loads the bean's pic into it.
 */
package com.calmevel.zubajie.page.user.adapter

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.bumptech.glide.Glide
import com.calmevel.zubajie.page.user.bean.BannerListBean
import com.calmevel.zubajie.R
import com.youth.banner.adapter.BannerAdapter

class MineBannerAdapter(data: MutableList<BannerListBean>) :
    BannerAdapter<BannerListBean, MineBannerAdapter.BannerViewHolder>(data) {

    class BannerViewHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view
    }

    /**
     * -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height. The white background
     * stays visible until an image is drawn over it.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent?.context)
        val param = ViewGroup.LayoutParams(-1, -1)
        imageView.background = ColorDrawable(ColorUtils.getColor(R.color.white))
        imageView.layoutParams = param
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    override fun onBindView(
        holder: BannerViewHolder?,
        data: BannerListBean?,
        position: Int,
        size: Int
    ) {
        // Glide.with(view) ties the request to that view, and loading into a reused view replaces
        // its earlier request.
        holder?.imageView?.let {
            Glide.with(it)
                .load(data?.pic)
                .into(it)
        }
    }
}
