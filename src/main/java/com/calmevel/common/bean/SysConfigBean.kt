package com.calmevel.common.bean

import androidx.annotation.Keep

/**
 * The app config from the server; every field may be null.
 */
@Keep
data class SysConfigBean(
    val monkeyWsDomain: String?,
    val dunSwitch: String?,
    val userPrivacyAgreement: String?,
    val userAccountHeaderUrl: String?,
    val safeCheckSignErrorShow: String?,
    val safeCheckPlugShow: String?,
    val hideDownloadLauncher: Boolean?,
    val showPersonalizedRecommend: Int?,
    val update: AppUpdateBean?,
    val splashImage: String?,
    val vipFloatIcon: String?,
)
