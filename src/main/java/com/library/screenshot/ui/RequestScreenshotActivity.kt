/*
 * Transparent activity that asks the user for screen-capture permission and passes on the outcome.
 * If started through request(), it hands the result to a callback that was parked in a static
 * field. Otherwise it returns the result with setResult to the activity that launched it. The
 * request is launched only on a fresh create, and the handled flag makes sure the result is
 * delivered once.
 */
package com.library.screenshot.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.library.screenshot.contract.RequestScreenshotPermissionContract
import com.library.screenshot.dialog.BackgroundPopupTipsDialog

class RequestScreenshotActivity : FragmentActivity() {
    /**
     * Callback mode is chosen only by the extra that request() sets; any other launch uses
     * setResult.
     */
    private val isCallbackMode by lazy {
        intent?.getBooleanExtra(EXTRA_CALLBACK_MODE, false) ?: false
    }

    private var ownCallback: ((resultCode: Int, data: Intent?) -> Unit)? = null
    /**
     * Makes a second delivery of the result a no-op.
     */
    private var handled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isOpened = true
        BackgroundPopupTipsDialog.dismissDialog()

        if (isCallbackMode) {
            // The callback travels through a static field because a lambda cannot go in an Intent.
            // Moving it here and clearing the field ties it to this one launch; onDestroy hands it
            // back to the field when the activity is recreated.
            ownCallback = pendingCallback
            pendingCallback = null
        }

        // Make activity transparent
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this, android.R.color.transparent
                )
            )
        )

        // 设置背景变暗程度为0
        window.setDimAmount(0f)

        val dynamicContract = registerForActivityResult(
            RequestScreenshotPermissionContract(createScreenCaptureIntent())
        ) { intent ->
            if (handled) return@registerForActivityResult
            handled = true

            val resultCode = intent.getIntExtra("resultCode", -100)
            if (isCallbackMode) {
                ownCallback?.invoke(resultCode, intent)
                ownCallback = null
            } else {
                // The code and the whole intent go back together, so the caller gets both the
                // result code and the projection data.
                setResult(resultCode, intent)
            }
            finish()
        }

        // A recreated activity gets the result of the request launched before.
        if (savedInstanceState == null) dynamicContract.launch("")
    }

    /**
     * Builds the system consent intent for screen capture.
     */
    private fun createScreenCaptureIntent(): Intent {
        val mediaProjectionManager =
            getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // On API 34+ try the MediaProjectionConfig variant via reflection, otherwise fall back to the legacy intent
        if (Build.VERSION.SDK_INT >= 34) {
            // Any Throwable is caught, so a missing class or method, or a call that fails, falls
            // through to the legacy intent below.
            try {
                val configClass = Class.forName("android.media.projection.MediaProjectionConfig")
                val createConfig = configClass.getMethod("createConfigForDefaultDisplay")
                val config = createConfig.invoke(null)
                val method = MediaProjectionManager::class.java
                    .getMethod("createScreenCaptureIntent", configClass)
                val configured = method.invoke(mediaProjectionManager, config)
                // A non-Intent return value also falls through to the legacy intent.
                if (configured is Intent) return configured
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        return mediaProjectionManager.createScreenCaptureIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a configuration change hands the callback back; a real finish drops it.
        if (isChangingConfigurations) pendingCallback = ownCallback
        ownCallback = null
    }

    companion object {
        @Volatile
        var isOpened: Boolean = false

        /**
         * Holds one callback; a second request() before the activity reads it replaces the first.
         */
        private var pendingCallback: ((resultCode: Int, data: Intent?) -> Unit)? = null
        private const val EXTRA_CALLBACK_MODE = "callbackMode"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as a service, start
         * this activity.
         */
        fun request(context: Context, callback: (resultCode: Int, data: Intent?) -> Unit) {
            pendingCallback = callback
            val intent = Intent(context, RequestScreenshotActivity::class.java).apply {
                putExtra(EXTRA_CALLBACK_MODE, true)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
