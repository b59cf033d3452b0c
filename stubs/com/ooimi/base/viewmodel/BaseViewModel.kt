// Stand-in for the unserved com.ooimi base library: the view model with page status, loading and toast signals.
package com.ooimi.base.viewmodel

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ActivityUtils
import com.ooimi.base.status.BasePageStatus
import java.lang.ref.WeakReference

open class BaseViewModel : ViewModel() {
    open val pageSize: Int = 20

    /** A message shows the loading dialog, null hides it. */
    val loadingSignal = MutableLiveData<String?>()
    val toastSignal = MutableLiveData<String>()

    /** The page status id and its tips. */
    val pageStatusSignal = MutableLiveData<Pair<Int, String?>>()
    val finishSignal = MutableLiveData<Boolean>()

    internal var activityRef: WeakReference<Activity>? = null

    fun bindActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    /** The page this view model serves, else the top activity. */
    fun getActivity(): Activity = activityRef?.get() ?: ActivityUtils.getTopActivity()

    fun showLoading(message: String = "加载中...") = emit(loadingSignal, message)

    fun showDialog() = showLoading()

    fun dismissLoading() = emit(loadingSignal, null)

    fun toast(message: String) = emit(toastSignal, message)

    fun changePageStatus(status: Int, tips: String? = null) = emit(pageStatusSignal, Pair(status, tips))

    fun switchSucceedStatus() = changePageStatus(BasePageStatus.SUCCEED)

    fun finishPage() = emit(finishSignal, true)

    private fun <T> emit(data: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) data.value = value else data.postValue(value)
    }
}
