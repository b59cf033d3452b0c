// Stand-in for the XPopup library (not served by Maven Central): a popup centred in the window.
package com.lxj.xpopup.core

import android.content.Context

open class CenterPopupView(context: Context) : BasePopupView(context)
