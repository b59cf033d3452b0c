package com.calmevel.safety.check.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.blankj.utilcode.util.Utils
import com.calmevel.safety.check.bean.AppSignBean
import java.security.MessageDigest

/**
 * Checks the apps a rent needs on this device: installed, at the version, signed as the official
 * one (the MD5 of the signing certificate). An empty version or sign is not checked.
 */
object SafetyCheckUtils {

    fun checkIsInstallCorrect(packageName: String?, version: String?, appSign: String?, isLauncher: Boolean): Boolean {
        val info = packageInfo(Utils.getApp(), packageName) ?: return false
        if (!version.isNullOrEmpty() && info.versionName != version) return false
        return appSign.isNullOrEmpty() || signs(info).any { it.equals(appSign, true) }
    }

    /** Whether any of the game's official packages is installed. */
    fun checkMultipleIsInstallApp(list: List<AppSignBean>): Boolean =
        list.any { packageInfo(Utils.getApp(), it.packageName) != null }

    /** Whether every installed one of the packages carries its official signature. */
    fun checkMultipleSign(context: Context, list: List<AppSignBean>): Boolean =
        list.all { bean ->
            val info = packageInfo(context, bean.packageName) ?: return@all true
            bean.appSign.isNullOrEmpty() || signs(info).any { it.equals(bean.appSign, true) }
        }

    @Suppress("DEPRECATION")
    private fun packageInfo(context: Context, packageName: String?): PackageInfo? {
        if (packageName.isNullOrEmpty()) return null
        return try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    @Suppress("DEPRECATION")
    private fun signs(info: PackageInfo): List<String> = info.signatures.orEmpty().map { signature ->
        MessageDigest.getInstance("MD5").digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
