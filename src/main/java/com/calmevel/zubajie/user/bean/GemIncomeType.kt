package com.calmevel.zubajie.user.bean

/**
 * A kind of wallet bill entry (type as the server filters by), with its name and icon.
 */
data class GemIncomeType(val type: Int, val name: String, val icon: Int)
