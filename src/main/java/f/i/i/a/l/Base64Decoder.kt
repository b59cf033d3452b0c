package f.i.i.a.l

import android.util.Base64

/**
 * Server fields sent as Base64 text.
 */
object Base64Decoder {

    fun decode(text: String): String = String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)
}
