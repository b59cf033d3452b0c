package com.calmevel.common.utils

import com.blankj.utilcode.util.SPStaticUtils

object DeviceInfoManage {
    private const val SP_AGREE_PRIVACY = "sp_agree_privacy"

    // the user agreed to the privacy policy on this device
    fun isAgreePrivacy(): Boolean = SPStaticUtils.getBoolean(SP_AGREE_PRIVACY, false)

    fun setAgreePrivacy(agree: Boolean) {
        SPStaticUtils.put(SP_AGREE_PRIVACY, agree)
    }

    fun getClipboardText(): String = ClipboardHelper().getText() ?: ""
}
