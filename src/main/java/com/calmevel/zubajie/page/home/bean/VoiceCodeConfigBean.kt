/*
 * Carries voice-code settings as nullable fields and derives two non-null values that callers can
 * use directly.
 */
package com.calmevel.zubajie.page.home.bean

import androidx.annotation.Keep

@Keep
data class VoiceCodeConfigBean(
    val voiceCodeEnabled: Boolean? = false,
    val showAfterSeconds: Int? = null,
    val captchaSceneId: String? = null,
    val encryptedSceneId: String? = null,
) {
    val isEnabled: Boolean
        get() = voiceCodeEnabled == true &&
            !captchaSceneId.isNullOrBlank() &&
            !encryptedSceneId.isNullOrBlank()

    /**
     * A null value gives 60, and negatives clamp to 0, so -5 gives 0.
     */
    val safeShowAfterSeconds: Int
        get() = showAfterSeconds?.coerceAtLeast(0) ?: 60
}
