/*
 * Provides banner pages. Each holder is an ImageView built in code that fills its parent and is
 * centre-cropped, and binding loads the item's pic into that view with Glide.
 */
package com.calmevel.zubajie.user.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calmevel.zubajie.user.bean.BannerListBean
import com.youth.banner.adapter.BannerAdapter

class MineBannerAdapter(data: List<BannerListBean>) :
    BannerAdapter<BannerListBean, MineBannerAdapter.BannerViewHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent?.context)
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    override fun onBindView(
        holder: BannerViewHolder?,
        data: BannerListBean?,
        position: Int,
        size: Int
    ) {
        // If the holder or its view is null, nothing is loaded. Glide is scoped to the view
        // itself, so the request follows that view's lifecycle.
        holder?.imageView?.let {
            Glide.with(it).load(data?.pic)
                .into(it)
        }
    }

    /**
     * The holder keeps the ImageView as a typed field, so binding reaches it without a
     * findViewById lookup.
     */
    class BannerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {
    }
}
