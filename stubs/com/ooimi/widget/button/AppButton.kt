// Stand-in for the unserved com.ooimi base library: a button whose click event runs only while it is enabled.
package com.ooimi.widget.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class AppButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.buttonStyle) :
    AppCompatButton(context, attrs, defStyleAttr) {

    fun setOnEnableClickEvent(event: () -> Unit) {
        setOnClickListener { if (isEnabled) event() }
    }
}
