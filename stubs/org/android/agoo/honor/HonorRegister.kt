// Stand-in for the Umeng vendor push channel (push SDK, not to be had here): registering does nothing.
package org.android.agoo.honor

import android.content.Context

object HonorRegister {
    @JvmStatic
    fun register(context: Context?) {}
}
