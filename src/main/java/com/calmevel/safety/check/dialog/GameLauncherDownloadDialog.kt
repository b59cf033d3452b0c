/*
 * Binds the launcher row and the game row the same way. SafetyCheckUtils decides whether each app
 * is installed with the required version and signature, and that result sets the row's status text
 * and shows or hides its download button. The state is read only once, in initialize, so a
 * download that finishes later does not update a dialog that is still open.
 */
package com.calmevel.safety.check.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.common.bean.LauncherGameInfo
import com.calmevel.common.dialog.BaseDialog
import com.calmevel.download.DownloadManager
import com.calmevel.safety.check.utils.SafetyCheckUtils
import com.calmevel.zubajie.R

/**
 * The launcher and the game the rent needs: each one not installed right gets a download button.
 * cancelable: whether tapping outside closes the dialog.
 */
class GameLauncherDownloadDialog(
    context: Context,
    private val launcherInfo: LauncherGameInfo,
    private val gameInfo: LauncherGameInfo,
    private val cancelable: Boolean,
) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_game_launcher_download

    override fun initialize() {
        setCanceledOnTouchOutside(cancelable)
        bind(launcherInfo, R.id.tv_launcher_name, R.id.tv_launcher_download)
        bind(gameInfo, R.id.tv_game_name, R.id.tv_game_download)
        findViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
    }

    private fun bind(info: LauncherGameInfo, nameId: Int, buttonId: Int) {
        // The result is false when the app is missing, and also when a given version or signature
        // does not match.
        val correct = SafetyCheckUtils.checkIsInstallCorrect(info.packageName, info.version, info.appSign, info.isLauncher)
        findViewById<TextView>(nameId).text = "${info.name ?: ""} ${if (correct) "已安装" else "未安装最新版"}"
        findViewById<TextView>(buttonId).apply {
            // GONE is used rather than INVISIBLE, so a correct row leaves no space for the button.
            visibility = if (correct) View.GONE else View.VISIBLE
            setOnClickListener {
                // Starts a download without a listener into the cache download folder, so this
                // dialog shows no progress or errors, only the start toast.
                DownloadManager.startTask(info.downloadUrl, null, true)
                ToastUtils.showShort("开始下载 ${info.name ?: ""}")
            }
        }
    }

    fun showDialog() = show()
}
