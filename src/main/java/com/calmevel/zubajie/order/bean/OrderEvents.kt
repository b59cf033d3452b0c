package com.calmevel.zubajie.order.bean

import androidx.annotation.Keep

/**
 * Posted when the user's orders changed (one was made, paid or cancelled).
 */
class OrderListChangeEvent

/**
 * The new-user gift card.
 */
@Keep
data class NewCardV2Bean(var title: String? = null, var route: String? = null)
