/*
 * Checks X5FileChooserDelegate against the X5 WebView's file chooser types. It reads the mode and
 * accept types from an X5 FileChooserParams, falls back for an object of another type, and hands a
 * picked Uri array back through an X5 ValueCallback. Robolectric supplies Intent and Uri so these
 * Android classes run on the JVM.
 */
package com.calmevel.webFileChooser

import android.content.Intent
import android.net.Uri
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class X5FileChooserDelegateTest {

    @Test
    fun anX5ChooserIsReadAndItsPickHandedBack() {
        // Every getter is fixed, so the asserts below expect multiple mode and a single image
        // accept type. This override's createIntent returns ACTION_PICK; the GET_CONTENT assert
        // below passes Any() instead, so it checks the fallback and not this override.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = true
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_PICK)
        }
        assertTrue(X5FileChooserDelegate.parseIsMultipleMode(params))
        assertArrayEquals(arrayOf("image/*"), X5FileChooserDelegate.parseAcceptTypes(params))
        // Any() exercises the branch for an object that is not X5 params: it reads as not
        // multiple, and a GET_CONTENT intent is built.
        assertFalse(X5FileChooserDelegate.parseIsMultipleMode(Any()))
        assertEquals(Intent.ACTION_GET_CONTENT, X5FileChooserDelegate.createIntent(Any()).action)

        var picked: Array<Uri>? = null
        val callback = ValueCallback<Array<Uri>?> { picked = it }
        assertTrue(X5FileChooserDelegate.isX5ValueCallback(callback))
        X5FileChooserDelegate.onReceiveValue(callback, arrayOf(Uri.parse("content://a/1")))
        assertEquals("content://a/1", picked!!.single().toString())
    }
}
