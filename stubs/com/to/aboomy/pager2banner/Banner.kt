// Stand-in for zguop pager2banner (not served by Maven Central): the banner view the bindings look up (no members are called on it).
package com.to.aboomy.pager2banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
