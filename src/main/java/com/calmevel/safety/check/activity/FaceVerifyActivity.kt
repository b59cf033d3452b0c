/*
 * Collects a name and an ID card number, refuses blank input with a toast, and hands both to
 * FaceSDK.verify. The page stays open after a failed check so the user can try again. Only a
 * verified result ends the page, with RESULT_OK.
 */
package com.calmevel.safety.check.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.safety.check.R
import com.calmevel.safety.check.sdk.FaceSDK

/**
 * Face verification with the name and ID card the user enters; a verified face closes the page
 * with RESULT_OK.
 */
class FaceVerifyActivity : AppCompatActivity() {

    companion object {
        fun jump(context: Context, origin: String) {
            val intent = Intent(context, FaceVerifyActivity::class.java).putExtra("origin", origin)
            // A context that is not an activity has no task to start into, so the intent needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_verify)
        // Shows the origin passed to jump, or an empty text when the page was started without one.
        findViewById<TextView>(R.id.face_verify_origin).text = intent.getStringExtra("origin") ?: ""
        findViewById<TextView>(R.id.face_verify_start).setOnClickListener {
            val name = findViewById<EditText>(R.id.face_verify_name).text.toString().trim()
            val cardId = findViewById<EditText>(R.id.face_verify_card_id).text.toString().trim()
            // Both inputs are trimmed first, so input made only of spaces counts as empty and
            // never reaches the SDK.
            if (name.isEmpty() || cardId.isEmpty()) {
                ToastUtils.showShort("请输入姓名和身份证号")
                return@setOnClickListener
            }
            FaceSDK.verify(this, name, cardId) { verified, msg ->
                if (verified) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    // On failure, the message returned by the SDK is shown.
                    ToastUtils.showShort(msg)
                }
            }
        }
    }
}
