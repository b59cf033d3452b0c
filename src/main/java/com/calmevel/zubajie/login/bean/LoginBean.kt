package com.calmevel.zubajie.login.bean

import androidx.annotation.Keep

/**
 * The logged-in user the server returns; a login holds a token, and the monkey (IM watch) user id
 * and token.
 */
@Keep
data class LoginBean(
    var userId: String? = null,
    var token: String? = null,
    var nickName: String? = null,
    var icon: String = "",
    var phone: String? = null,
    var monkeyUserId: String? = null,
    var monkeyToken: String? = null,
)
