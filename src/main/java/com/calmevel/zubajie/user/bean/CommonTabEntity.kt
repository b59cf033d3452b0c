/*
 * Exposes a nullable title as a tab entity: null becomes empty, and both icons are 0.
 */
package com.calmevel.zubajie.user.bean

import com.flyco.tablayout.listener.CustomTabEntity

class CommonTabEntity(val title: String?) : CustomTabEntity {
    override fun getTabTitle(): String = title.orEmpty()

    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0
}
