/*
 * Shows a customer service dialog that loads a QR code image from UserCenterRepo and offers to
 * save it and launch another app to scan it. initialize wires the cancel and save buttons and
 * starts the QR request. The save button asks for storage permission, then saveImageOpenWx copies
 * the displayed image to the gallery, closes the dialog and calls openWeiXinQRCode. A failed
 * launch only closes the dialog.
 */
package com.calmevel.zubajie.user.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.common.dialog.BaseDialog
import com.calmevel.permission.RxPermissionUtils
import com.calmevel.zubajie.R
import com.calmevel.zubajie.common.widget.utils.FileUtils
import com.calmevel.zubajie.common.widget.utils.GlideManager
import com.calmevel.zubajie.user.repo.UserCenterRepo

class CustomerServiceDialog(val activity: Activity) : BaseDialog(activity) {
    private val repo = UserCenterRepo()

    override fun getLayoutId() = R.layout.dialog_customer_service

    @SuppressLint("CheckResult")
    private fun joinGroupClick() {
        /**
         * 保存OpenWeiXin图片
         */
        fun saveImageOpenWx(dialog: CustomerServiceDialog) {
            // The image is read from the view, not from the URL, so it holds whatever the view
            // shows at tap time.
            val imageView = dialog.findViewById<ImageFilterView>(R.id.img_qrcode)
            val bitmap = FileUtils.view2bitmap2(imageView, 0)
            FileUtils.saveBitmapToGallery(bitmap)
            ToastUtils.showShort("图片成功保存至相册")
            dialog.dismiss()
            dialog.openWeiXinQRCode()
        }

        // When permission is denied, the callback does nothing and the dialog stays open.
        RxPermissionUtils.requestPermission(
            activity,
            RxPermissionUtils.PermissionType.读写存储,
            { granted ->
                if (granted) saveImageOpenWx(this) // 保存OpenWeiXin二维码
            }
        )
    }

    /**
     * 打开微信跳转二维码扫描界面
     */
    private fun openWeiXinQRCode() {
        try {
            // getLaunchIntentForPackage returns null when the package has no launch activity, so
            // the safe calls below skip setting extras, action and flags.
            val intent: Intent? = context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
            intent?.putExtra("LauncherUI.From.Scaner.Shortcut", true)
            intent?.action = Intent.ACTION_VIEW
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        } catch (e: Exception) {
            dismiss()
        }
    }

    @SuppressLint("CheckResult")
    override fun initialize() {
        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv_call).setOnClickListener { joinGroupClick() }
        // Failures toast the error message, while an unsuccessful or null-data reply leaves the
        // image unchanged.
        repo.getWXQRCode().subscribe({ bean ->
            if (bean.isSuccess && bean.data != null) {
                val url = bean.data as String
                val imageView = findViewById<ImageFilterView>(R.id.img_qrcode)
                GlideManager.loadImage(url, imageView)
            }
        }, { e ->
            ToastUtils.showShort(e.message)
        })
    }
}
