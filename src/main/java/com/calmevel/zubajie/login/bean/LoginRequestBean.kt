package com.calmevel.zubajie.login.bean

/**
 * A login to finish: type 1 carries an integrated-login content, type 4 a login bean.
 */
class LoginRequestBean(val type: Int, val content: String) {
    var loginBean: LoginBean? = null
}
