package com.calmevel.common.utils

import com.blankj.utilcode.util.AppUtils
import com.calmevel.common.bean.SysConfigBean
import com.calmevel.zubajie.common.api.MainApiService
import com.ooimi.network.request.ApiRequest

/**
 * The app config last loaded from the server; null until the first load succeeds.
 */
object SystemConfigUtils {
    private var sysConfigBean: SysConfigBean? = null

    fun getSysConfigBean(): SysConfigBean? = sysConfigBean

    /**
     * Loads the config for this app version and keeps it; callback runs only on success.
     */
    fun updateSysConfigFromServer(callback: (SysConfigBean) -> Unit) {
        ApiRequest.safeApiRequest<SysConfigBean> {
            setShowToast(false)
            setApi {
                ApiRequest.getDefaultApiService(MainApiService::class.java)
                    .getSysConfig(AppUtils.getAppVersionName())
            }
            onSuccess {
                sysConfigBean = it
                callback(it)
            }
        }
    }
}
