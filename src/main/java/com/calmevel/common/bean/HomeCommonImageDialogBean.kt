package com.calmevel.common.bean

import androidx.annotation.Keep

/**
 * The picture the home screen shows in a popup, and the route a tap on it runs.
 */
@Keep
data class HomeCommonImageDialogBean(val id: String?, val picUrl: String?, val route: String?)
