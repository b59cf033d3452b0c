package com.calmevel.zubajie.home.bean

import androidx.annotation.Keep

/**
 * A line of the order ticker.
 */
@Keep
data class OrderNoticeBean(var content: String? = null)

@Keep
data class GameBannerBean(var banners: List<BannerInfo>? = null) {
    @Keep
    data class BannerInfo(var url: String? = null, var route: String? = null)
}

/**
 * Asks the home tab to reload.
 */
class RefreshHomeEvent

/**
 * A line of the "who is renting" strip, e.g. "某某 刚刚租了此号".
 */
@Keep
data class BroadcastMessageVo(var avatar: String? = null, var content: String? = null)
