package com.calmevel.zubajie.common.widget.utils

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import com.blankj.utilcode.util.Utils

/**
 * Pictures of views, saved to the gallery.
 */
object FileUtils {

    /**
     * The view drawn into a bitmap of its size over the background colour bgColor (0: clear).
     */
    fun view2bitmap2(view: View, bgColor: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (bgColor != 0) canvas.drawColor(bgColor) else canvas.drawColor(Color.TRANSPARENT)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Saves bitmap as a new PNG image in the gallery (MediaStore); false when it could not be written.
     */
    fun saveBitmapToGallery(bitmap: Bitmap): Boolean {
        val resolver = Utils.getApp().contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
    }
}
