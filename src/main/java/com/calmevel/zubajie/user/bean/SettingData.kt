package com.calmevel.zubajie.user.bean

/**
 * A row of the user centre's other shortcuts: id is the ItemType ordinal, icon a drawable id.
 */
data class SettingData(val id: Int, val icon: Int, val text: String, val hasMore: Boolean)
