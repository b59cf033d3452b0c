/*
 * Saves the login as JSON in shared preferences and mirrors its monkey user id and token into
 * MonkeyDataManager. Every query here reads and parses the saved JSON again, so each answer
 * reflects the latest save or clear.
 */
package com.calmevel.zubajie.login

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.calmevel.zhwmodule.MonkeyDataManager
import com.calmevel.zubajie.login.bean.LoginBean

/**
 * The logged-in user, kept on the device as JSON, so a login lasts across starts.
 */
object UserManager {
    private const val KEY_LOGIN_BEAN = "sp_login_bean"

    fun saveLoginBean(loginBean: LoginBean) {
        SPStaticUtils.put(KEY_LOGIN_BEAN, GsonUtils.toJson(loginBean))
        MonkeyDataManager.setMonkeyUserId(loginBean.monkeyUserId ?: "")
        MonkeyDataManager.setMonkeyToken(loginBean.monkeyToken ?: "")
    }

    fun getLoginBean(): LoginBean? {
        val json = SPStaticUtils.getString(KEY_LOGIN_BEAN, "")
        // When nothing is saved, the empty default skips parsing and gives null.
        return if (json.isEmpty()) null else GsonUtils.fromJson(json, LoginBean::class.java)
    }

    fun clearLoginBean() {
        SPStaticUtils.remove(KEY_LOGIN_BEAN)
    }

    /**
     * A user counts as logged in only if the saved bean has a non-empty token. A bean with a
     * userId but no token still counts as a visitor, so isVisitor and isNoIdentity can disagree.
     */
    fun isLogin(): Boolean = !getLoginBean()?.token.isNullOrEmpty()

    fun isVisitor(): Boolean = !isLogin()

    fun isNoIdentity(): Boolean = getUserId().isEmpty()

    fun isBindPhone(): Boolean = !getLoginBean()?.phone.isNullOrEmpty()

    fun getUserId(): String = getLoginBean()?.userId ?: ""

    fun getNickName(): String = getLoginBean()?.nickName ?: ""

}
