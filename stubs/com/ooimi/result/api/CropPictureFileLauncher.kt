// Stand-in for the unserved com.ooimi base library: crops an image to a square file.
package com.ooimi.result.api

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.ComponentActivity
import java.io.File

class CropPictureFileLauncher(private val activity: ComponentActivity) {

    /**
     * Crops the centre square of uri's image, scales it to aspect x aspect px and writes it as a
     * JPEG in the cache; onResultBlock gets the file's path, or null when the image can't be read.
     */
    fun launchCrop(uri: Uri, aspect: Int, onResultBlock: (String?) -> Unit) {
        val source = activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        if (source == null) {
            onResultBlock(null)
            return
        }
        val side = minOf(source.width, source.height)
        val square = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
        val scaled = Bitmap.createScaledBitmap(square, aspect, aspect, true)
        val file = File(activity.cacheDir, "crop_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        onResultBlock(file.absolutePath)
    }
}
