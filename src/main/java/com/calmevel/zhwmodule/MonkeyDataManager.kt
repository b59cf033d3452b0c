/*
 * Stores the monkey token and user id in SharedPreferences through SPStaticUtils; each getter
 * returns an empty string until its setter has run.
 */
package com.calmevel.zhwmodule

import com.blankj.utilcode.util.SPStaticUtils

object MonkeyDataManager {
    fun getMonkeyToken(): String {
        return SPStaticUtils.getString("sp_monkey_token", "")
    }

    fun setMonkeyToken(token: String) {
        SPStaticUtils.put("sp_monkey_token", token)
    }

    fun getMonkeyUserId(): String {
        return SPStaticUtils.getString("sp_monkey_user_id", "")
    }

    fun setMonkeyUserId(userId: String) {
        SPStaticUtils.put("sp_monkey_user_id", userId)
    }
}
