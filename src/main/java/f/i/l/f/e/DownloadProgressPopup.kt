package f.i.l.f.e

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.calmevel.zubajie.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar

/**
 * The download progress popup: a ring and a percentage; a closable one (cancelable) offers
 * "cancel", which closes it.
 */
class DownloadProgressPopup(activity: Activity, cancelable: Boolean, val url: String?) : PopupWindow(
    LayoutInflater.from(activity).inflate(R.layout.activity_download, null),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    private val progressBar: CircularProgressBar = contentView.findViewById(R.id.progressBar)
    private val progressValue: TextView = contentView.findViewById(R.id.progressValue)

    init {
        isFocusable = false
        isOutsideTouchable = false
        contentView.findViewById<TextView>(R.id.cancelBtn).apply {
            visibility = if (cancelable) View.VISIBLE else View.GONE
            setOnClickListener { dismiss() }
        }
    }

    /** Shows progress (0..100). */
    fun setProgress(progress: Int) {
        progressBar.progress = progress.toFloat()
        progressValue.text = "$progress%"
    }
}
