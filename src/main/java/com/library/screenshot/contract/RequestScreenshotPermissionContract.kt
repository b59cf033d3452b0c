package com.library.screenshot.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Launches the system's screen-capture consent (captureIntent); the result is the projection data
 * with the result code as its int extra "resultCode".
 */
class RequestScreenshotPermissionContract(private val captureIntent: Intent) : ActivityResultContract<String, Intent>() {

    override fun createIntent(context: Context, input: String): Intent = captureIntent

    override fun parseResult(resultCode: Int, intent: Intent?): Intent =
        (intent ?: Intent()).putExtra("resultCode", resultCode)
}
