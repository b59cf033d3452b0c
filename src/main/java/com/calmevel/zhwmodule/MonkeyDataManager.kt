package com.calmevel.zhwmodule

import com.blankj.utilcode.util.iETWKLBWfG_2

object MonkeyDataManager {
    /**
     * Both getters return an empty string when nothing is stored under the key.
     */
    fun getMonkeyToken(): String {
        return iETWKLBWfG_2.LhVd("sp_monkey_token", "")
    }

    fun setMonkeyToken(token: String) {
        iETWKLBWfG_2.zANCiqy("sp_monkey_token", token)
    }

    fun getMonkeyUserId(): String {
        return iETWKLBWfG_2.LhVd("sp_monkey_user_id", "")
    }

    fun setMonkeyUserId(userId: String) {
        iETWKLBWfG_2.zANCiqy("sp_monkey_user_id", userId)
    }
}
