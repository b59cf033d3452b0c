// Stand-in for the unserved com.ooimi base library: picks one image from the gallery.
package com.ooimi.result.api

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/** Made while the activity is being created (it registers for the result). */
class SinglePhotoUriLauncher(activity: ComponentActivity) {
    private var block: ((Uri?) -> Unit)? = null
    private var onlySucceed = true

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null || !onlySucceed) block?.invoke(uri)
    }

    /** onResultBlock gets the picked image; with onlySucceed it is not called when nothing was picked. */
    fun launch2photo(onResultBlock: (Uri?) -> Unit, onlySucceed: Boolean) {
        block = onResultBlock
        this.onlySucceed = onlySucceed
        launcher.launch("image/*")
    }
}
