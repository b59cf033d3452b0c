/*
 * Parcelable holder for the tab activity settings: a show flag, the normal and selected image
 * strings, and a web URL. Equality is defined by value over all four fields.
 */
package com.calmevel.zubajie.user.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

import java.util.Objects

@Keep
@Parcelize
class ActiveShowBean(var isShowTabActivity:Int?,
                     var tabActivityImg:String?,
                     var tabActivitySelectedImg:String?,
                     var tabActivityWebUrl:String?):Parcelable{
    /**
     * Any non-ActiveShowBean, including null, is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ActiveShowBean){
            return other.isShowTabActivity==isShowTabActivity&&other.tabActivityImg==tabActivityImg&&other.tabActivitySelectedImg==tabActivitySelectedImg&&other.tabActivityWebUrl==tabActivityWebUrl
        }
        return false
    }

    /**
     * It hashes the same four fields that equals compares, so equal beans always share a hash.
     * Objects.hash accepts the null fields.
     */
    override fun hashCode(): Int {
        return Objects.hash(isShowTabActivity,tabActivityImg,tabActivitySelectedImg,tabActivityWebUrl)
    }
}
