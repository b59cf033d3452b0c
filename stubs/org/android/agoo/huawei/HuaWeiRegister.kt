// Stand-in for the Umeng vendor push channel (push SDK, not to be had here): registering does nothing.
package org.android.agoo.huawei

import android.content.Context

object HuaWeiRegister {
    @JvmStatic
    fun register(context: Context?) {}
}
