package com.calmevel.zubajie.home.bean

import androidx.annotation.Keep
import com.calmevel.zubajie.detail.bean.Label

/**
 * An account card of the home list. itemType 0 is a game card, 1 the collect entry (see
 * HomeCardType); isFootPrint, isExpand, isCollapseHeader and rootViewVisible are set on the client.
 */
@Keep
data class GameAccountBean(
    var id: String? = null,
    var title: String? = null,
    var remarkTitle: String? = null,
    var gameImg: String? = null,
    var collectPicUrl: String? = null,
    var collectPicUrls: List<String>? = null,
    var collectNumber: Int? = null,
    var trace: String? = null,
    var highlights: String? = null,
    var route: String? = null,
    var viewDay: String? = null,
    var longPriceHour: String? = null,
    var rentStatus: Int? = null,
    var cloud: Int? = null,
    var useCoupon: Int? = null,
    var itemType: Int? = null,
    var priceHour: Float? = null,
    var price24: Float? = null,
    var worth: Float? = null,
    var labels: List<Label>? = null,
    var isCollect: Boolean = false,
    var isFootPrint: Boolean = false,
    var isExpand: Boolean = false,
    var isCollapseHeader: Boolean = false,
    var rootViewVisible: Boolean = true,
)
