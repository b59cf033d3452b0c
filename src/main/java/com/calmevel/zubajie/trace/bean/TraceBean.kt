package com.calmevel.zubajie.trace.bean

import androidx.annotation.Keep

/**
 * One behaviour on an account for the recommendation server: the account id, the behaviour type,
 * its value and the trace string the list handed out with the account.
 */
@Keep
data class TraceBean(val itemId: String?, val bhvType: String, val bhvValue: String?, val trace: String)
