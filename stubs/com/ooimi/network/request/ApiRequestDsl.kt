// Stand-in for the unserved com.ooimi base library: the request DSL (setApi / onSuccess / onFailed ...).
package com.ooimi.network.request

import com.blankj.utilcode.util.ToastUtils
import com.calmevel.httpmodule.ResponseBean
import com.google.gson.JsonParseException
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import java.io.IOException

class ApiRequestDsl<T> {
    @set:JvmName("assignApi")
    var api: (suspend () -> ResponseBean<T>)? = null

    /** Whether a failure shows its message as a toast. */
    @set:JvmName("assignShowToast")
    var showToast: Boolean = true

    private var success: ((T) -> Unit)? = null
    private var successEmpty: (() -> Unit)? = null
    private var successEmptyData: ((T?) -> Unit)? = null
    private var failed: ((String?, Int?) -> Unit)? = null
    private var loading: (() -> Unit)? = null
    private var hideLoading: (() -> Unit)? = null
    private var beforeHandler: ((T?) -> T?)? = null

    fun setApi(block: suspend () -> ResponseBean<T>) {
        api = block
    }

    fun api(block: suspend () -> ResponseBean<T>) {
        api = block
    }

    fun setShowToast(show: Boolean) {
        showToast = show
    }

    /** Success with data. */
    fun onSuccess(block: (T) -> Unit) {
        success = block
    }

    /** Success without data. */
    fun onSuccessEmpty(block: () -> Unit) {
        successEmpty = block
    }

    /** Every success, with the data or null. */
    fun onSuccessEmptyData(block: (T?) -> Unit) {
        successEmptyData = block
    }

    /** The server refused (its msg and code) or the request failed (code -1 and below, or the HTTP status). */
    fun onFailed(block: (msg: String?, code: Int?) -> Unit) {
        failed = block
    }

    fun onFailed(block: () -> Unit) {
        failed = { _, _ -> block() }
    }

    fun onLoading(block: () -> Unit) {
        loading = block
    }

    fun onHideLoading(block: () -> Unit) {
        hideLoading = block
    }

    /** Turns the data before the success callbacks see it. */
    fun onBeforeHandler(block: (T?) -> T?) {
        beforeHandler = block
    }

    internal suspend fun execute() {
        loading?.invoke()
        try {
            val response = (api ?: throw IllegalStateException("no api set")).invoke()
            if (response.isSuccess) {
                val data = beforeHandler.let { if (it != null) it(response.data) else response.data }
                successEmptyData?.invoke(data)
                if (data != null) success?.invoke(data) else successEmpty?.invoke()
            } else {
                fail(response.msg, response.code)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            fail("网络请求失败(${e.code()})", e.code())
        } catch (e: IOException) {
            fail("网络连接失败，请稍后重试", -1)
        } catch (e: JsonParseException) {
            fail("数据解析失败", -2)
        } catch (e: Exception) {
            e.printStackTrace()
            fail(e.message ?: "请求失败", -3)
        } finally {
            hideLoading?.invoke()
        }
    }

    private fun fail(msg: String?, code: Int) {
        if (showToast && !msg.isNullOrEmpty()) ToastUtils.showShort(msg)
        failed?.invoke(msg, code)
    }
}
