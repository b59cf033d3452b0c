package com.calmevel.permission

import android.Manifest
import android.app.Activity
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * Asks for the permissions of a [PermissionType] and tells the callback whether all were granted.
 */
object RxPermissionUtils {

    enum class PermissionType(vararg val permissions: String) {
        手机状态(Manifest.permission.READ_PHONE_STATE),
        相机(Manifest.permission.CAMERA),
        读写存储(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        相机和存储(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
    }

    /**
     * showDeniedTips: a refusal shows a hint to allow the permission in the system settings.
     */
    fun requestPermission(activity: Activity, type: PermissionType, callback: (Boolean) -> Unit, showDeniedTips: Boolean = true) {
        PermissionUtils.permission(*type.permissions).callback { isAllGranted, _, _, _ ->
            if (!isAllGranted && showDeniedTips) {
                ToastUtils.showShort("请在系统设置中允许${type.name}权限")
            }
            callback(isAllGranted)
        }.request()
    }
}
