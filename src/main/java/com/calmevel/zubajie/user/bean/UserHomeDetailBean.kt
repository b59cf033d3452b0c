package com.calmevel.zubajie.user.bean

import androidx.annotation.Keep

/**
 * The user centre's data: the user, the wallet and counters, the VIP card, the banners and the
 * order shortcut badge. Every field may be null.
 */
@Keep
data class UserHomeDetailBean(
    val userId: String?,
    val nickName: String?,
    val userIcon: String?,
    val balance: String?,
    val couponCount: Int?,
    val collectNum: Int?,
    val goingRentOrderNum: Int?,
    // 1: the "rent out your account" entry is offered
    val mappOpen: Int?,
    // the recommended accounts are fetched again with this load
    val isRefreshRecommendList: Boolean,
    val memberBaseVo: UserMemberInfoBean?,
    val userBannerVoList: MutableList<BannerListBean>?,
)
