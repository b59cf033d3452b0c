package com.calmevel.zubajie.user.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class ActiveShowBean(var isShowTabActivity:Int?,
                     var tabActivityImg:String?,
                     var tabActivitySelectedImg:String?,
                     var tabActivityWebUrl:String?):Parcelable{
    /**
     * Equal only when all four fields match; a null equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ActiveShowBean){
            return other.isShowTabActivity==isShowTabActivity&&other.tabActivityImg==tabActivityImg&&other.tabActivitySelectedImg==tabActivitySelectedImg&&other.tabActivityWebUrl==tabActivityWebUrl
        }
        return false
    }
}
