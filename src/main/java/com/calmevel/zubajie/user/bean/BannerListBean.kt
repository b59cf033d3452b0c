/*
 * Banner entry with title, route, pic, showCount and type, all nullable. MineBannerAdapter reads
 * only pic.
 */
package com.calmevel.zubajie.user.bean

import androidx.annotation.Keep

@Keep
data class BannerListBean(val title:String?,val route:String?,val pic:String?,val showCount:Int?,val type:Int?)
