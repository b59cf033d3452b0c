/*
 * Supplies banner pages by loading each BannerInfo url into the holder's image view through
 * GlideManager.
 */
package com.calmevel.zubajie.home.adapter

import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.home.bean.GameBannerBean
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class GameBannerAdapter(data: List<GameBannerBean.BannerInfo>) :
    BannerImageAdapter<GameBannerBean.BannerInfo>(data) {
    override fun onBindView(
        holder: BannerImageHolder,
        data: GameBannerBean.BannerInfo,
        position: Int,
        size: Int
    ) {
        // A null url is passed as an empty string.
        GlideManager.loadImage(data.url ?: "", holder.imageView)
    }

}
