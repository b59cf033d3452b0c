package kotlinx.android.synthetic.main.dialog_login_agreement_guide

import android.app.Dialog
import android.widget.TextView
import com.calmevel.zubajie.R

// The views of dialog_login_agreement_guide, as the Kotlin Android Extensions synthetics named them.
val Dialog.tv_desc: TextView get() = findViewById(R.id.tv_desc)
val Dialog.tv_dismiss: TextView get() = findViewById(R.id.tv_dismiss)
val Dialog.tv_commit: TextView get() = findViewById(R.id.tv_commit)
