// Stand-in for the XPopup library (not served by Maven Central): the settings a popup is shown with.
package com.lxj.xpopup.core

import android.view.View
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback

class PopupInfo {
    @JvmField var isViewMode = false
    @JvmField var enableDrag: Boolean? = null
    @JvmField var hasStatusBar = true
    @JvmField var hasNavigationBar = true
    @JvmField var isDismissOnTouchOutside: Boolean? = true
    @JvmField var hasShadowBg: Boolean? = true
    @JvmField var atView: View? = null
    @JvmField var isCenterHorizontal = false
    @JvmField var isClickThrough = false
    @JvmField var isTouchThrough = false
    @JvmField var isMoveUpToKeyboard: Boolean? = true
    @JvmField var isDismissOnBackPressed: Boolean? = true
    @JvmField var autoOpenSoftInput: Boolean? = false
    @JvmField var autoFocusEditText = true
    @JvmField var isDestroyOnDismiss = false
    @JvmField var offsetX = 0
    @JvmField var offsetY = 0
    @JvmField var autoDismiss: Boolean? = true
    @JvmField var xPopupCallback: XPopupCallback? = null
    /** 1 light, -1 not light, 0 unset. */
    @JvmField var isLightNavigationBar = 0
    @JvmField var isLightStatusBar = 0
    @JvmField var popupAnimation: PopupAnimation? = null
    /** 0: the default shade. */
    @JvmField var shadowBgColor = 0
    /** 0: the window's own colour. */
    @JvmField var navigationBarColor = 0
}
