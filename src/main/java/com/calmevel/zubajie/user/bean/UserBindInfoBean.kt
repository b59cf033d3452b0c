package com.calmevel.zubajie.user.bean

import androidx.annotation.Keep

/**
 * The accounts bound to the user.
 */
@Keep
data class UserBindInfoBean(val phone: String?, val wxBind: Boolean?, val qqBind: Boolean?)
