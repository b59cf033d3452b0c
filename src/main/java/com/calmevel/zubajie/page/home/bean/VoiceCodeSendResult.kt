/*
 * Reports the outcome of sending a voice code; the factories build either a plain success or a
 * failure with an optional code and message.
 */
package com.calmevel.zubajie.page.home.bean

data class VoiceCodeSendResult(
    val success: Boolean,
    val code: Int? = null,
    val message: String? = null,
) {
    companion object {
        fun success(): VoiceCodeSendResult = VoiceCodeSendResult(success = true)

        fun failure(code: Int?, message: String?): VoiceCodeSendResult = VoiceCodeSendResult(
            success = false,
            code = code,
            message = message,
        )
    }
}
