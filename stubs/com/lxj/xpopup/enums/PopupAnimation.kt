// Stand-in for the XPopup library (not served by Maven Central): popup animations (this stand-in shows popups without one).
package com.lxj.xpopup.enums

enum class PopupAnimation { NoAnimation }
