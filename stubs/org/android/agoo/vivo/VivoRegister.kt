// Stand-in for the Umeng vendor push channel (push SDK, not to be had here): registering does nothing.
package org.android.agoo.vivo

import android.content.Context

object VivoRegister {
    @JvmStatic
    fun register(context: Context?) {}
}
