/*
 * Parcelable data class holding a nullable message and a nullable integer reward.
 */
package com.calmevel.zubajie.user.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class AdRewardBean(
    val msg:String?,
    val reward:Int?
):Parcelable
