// Stand-in for the unserved com.ooimi base library: takes a photo with the camera app into a new MediaStore image.
package com.ooimi.result.api

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/** Made while the activity is being created (it registers for the result). */
class TakePictureUriLauncher(private val activity: ComponentActivity) {
    private var pending: Uri? = null
    private var block: ((Uri?) -> Unit)? = null
    private var onlySucceed = true

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val uri = if (taken) pending else null
        if (uri != null || !onlySucceed) block?.invoke(uri)
    }

    /** onResultBlock gets the photo's uri; with onlySucceed it is not called when nothing was taken. */
    fun launch2camera(onResultBlock: (Uri?) -> Unit, onlySucceed: Boolean) {
        block = onResultBlock
        this.onlySucceed = onlySucceed
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        pending = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        launcher.launch(pending)
    }
}
