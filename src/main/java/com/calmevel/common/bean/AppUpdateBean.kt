/*
 * Passes an update offer between screens as a Parcelable. writeToParcel writes the five fields in
 * declaration order, and CREATOR reads them back in that same order, so any change to one side
 * must be made on the other.
 */
package com.calmevel.common.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A newer app version: updateType 1 may be skipped, 2 is forced. An empty storeRoute downloads
 * the apk from url.
 */
@Keep
data class AppUpdateBean(
    val updateType: Int?,
    val appVersion: String?,
    val content: String?,
    val storeRoute: String?,
    val url: String?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue is used instead of writeInt so that a null updateType is still null after the
        // round trip.
        dest.writeValue(updateType)
        dest.writeString(appVersion)
        dest.writeString(content)
        dest.writeString(storeRoute)
        dest.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppUpdateBean> {
        /**
         * The reads must follow the write order exactly; swapping two reads would, for example,
         * put content into appVersion.
         */
        override fun createFromParcel(source: Parcel): AppUpdateBean = AppUpdateBean(
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
        )

        override fun newArray(size: Int): Array<AppUpdateBean?> = arrayOfNulls(size)
    }
}
