/*
 * Turns the login code and phone login requests into LiveData. A server refusal shows its message
 * and a network failure shows a fixed toast; either way the LiveData receives null, so observers
 * read a non-null value as success.
 */
package com.calmevel.zubajie.home

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.calmevel.httpmodule.ResponseBean
import com.calmevel.zubajie.base.RxViewModel
import com.calmevel.zubajie.base.autoDispose
import com.calmevel.zubajie.login.bean.LoginBean

class AccountViewModel : RxViewModel() {

    private val mAccountRepo by lazy { AccountRepo() }

    /**
     * 登录验证码发送结果，失败为null
     */
    var mLoginVCodeLD = MutableLiveData<ResponseBean<Any>?>()

    /**
     * 手机号登录结果，失败为null
     */
    var mPhoneLoginLD = MutableLiveData<LoginBean?>()

    fun sendLoginVCode(phone: String, type: Int) {
        mAccountRepo.sendLoginVCode(phone, type)
            .subscribe({
                if (!it.isSuccess) ToastUtils.showShort(it.msg)
                // Assigning value directly is valid because AccountRepo delivers on the main
                // thread.
                mLoginVCodeLD.value = if (it.isSuccess) it else null
            }, {
                ToastUtils.showShort("网络连接失败，请稍后重试")
                mLoginVCodeLD.value = null
            }).autoDispose(this)
    }

    fun phoneLogin(phone: String, code: String) {
        mAccountRepo.phoneLogin(phone, code)
            .subscribe({
                if (!it.isSuccess) ToastUtils.showShort(it.msg)
                // Only the login data is posted, not the response that wraps it.
                mPhoneLoginLD.value = if (it.isSuccess) it.data else null
            }, {
                ToastUtils.showShort("网络连接失败，请稍后重试")
                mPhoneLoginLD.value = null
            }).autoDispose(this)
    }
}
