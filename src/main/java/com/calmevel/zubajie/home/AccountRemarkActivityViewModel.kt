package com.calmevel.zubajie.home

import com.calmevel.zubajie.common.api.MainApiService
import com.ooimi.base.viewmodel.BaseViewModel
import com.ooimi.network.expand.getDefaultApiService
import com.ooimi.network.expand.safeApiRequest

/**
 * Saves the user's remark of an account; on success the page shows it and closes.
 */
class AccountRemarkActivityViewModel : BaseViewModel() {
    private val apiService = getDefaultApiService(this, MainApiService::class.java)

    fun accountRemark(id: String, remark: String) {
        safeApiRequest<Any> {
            setApi { apiService.accountRemark(id, remark) }

            onLoading { showLoading() }

            onHideLoading { dismissLoading() }

            onSuccessEmptyData {
                toast("备注成功")
                finishPage()
            }
        }
    }
}
