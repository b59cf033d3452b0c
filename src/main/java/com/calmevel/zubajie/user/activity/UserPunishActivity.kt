package com.calmevel.zubajie.user.activity

/**
 * The punishment records screen is not in this build; its record filter is, as the user centre's
 * record list asks the server by it.
 */
class UserPunishActivity {
    enum class RecordType(val type: Int) {
        待缴纳(0),
        已缴纳(1),
    }
}
