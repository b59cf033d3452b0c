// Stand-in for the Umeng vendor push channel (push SDK, not to be had here): registering does nothing.
package org.android.agoo.oppo

import android.content.Context

object OppoRegister {
    @JvmStatic
    fun register(context: Context?, appId: String?, appKey: String?) {}
}
