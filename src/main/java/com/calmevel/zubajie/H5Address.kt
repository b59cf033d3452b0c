/*
 * Path constants only: WebViewActivity puts the api_base_url host in front of any value starting
 * with "/", so each keeps its leading slash.
 */
package com.calmevel.zubajie

/**
 * The app's web pages, as paths on the app's own server.
 */
object H5Address {
    const val AGREEMENT_URL = "/h5/agreement"
    const val PRIVACY_URL = "/h5/privacy"
    const val RENT_AGREEMENT_URL = "/h5/rent-agreement"
    const val PERSONALIZED_RECOMMENDATIONS_URL = "/h5/personalized-recommendations"
    const val USER_INFO_COLLECT_LIST = "/h5/user-info-collect-list"
    const val THIRD_PARTY_COLLECT_LIST = "/h5/third-party-collect-list"
    const val ABOUT_US = "/h5/about-us"
    const val FEED_BACK = "/h5/feedback"
    /**
     * The platform query string is part of the path, so it survives the join with the host.
     */
    const val HELP_CENTER = "/h5/help-center?platform=android"
    const val GAME_MERCHANT = "/h5/game-merchant"
    const val OPEN_VIP = "/h5/open-vip"
    const val REFUND_DETAIL = "/h5/refund-detail"
}
