// Stand-in for the unserved com.ooimi base library: the network helpers for view models and services.
package com.ooimi.network.expand

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calmevel.httpmodule.ResponseBean
import com.ooimi.network.request.ApiRequest
import com.ooimi.network.request.ApiRequestDsl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun <T> getDefaultApiService(service: Class<T>): T = ApiRequest.getDefaultApiService(service)

fun <T> getDefaultApiService(viewModel: ViewModel, service: Class<T>): T = ApiRequest.getDefaultApiService(service)

fun <T> getApiService(hostKey: String, service: Class<T>): T = ApiRequest.getApiService(hostKey, service)

/** A request bound to the view model: cancelled when it is cleared. */
fun <T> ViewModel.safeApiRequest(block: ApiRequestDsl<T>.() -> Unit): Job =
    ApiRequest.launchRequest(viewModelScope, block)

/** The data of a successful response; null when the server refused or the request failed. */
suspend fun <T> safeApiRequestAwait(api: suspend () -> ResponseBean<T>): T? =
    try {
        val response = api()
        if (response.isSuccess) response.data else null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

/**
 * Runs onExecute up to times times, interval ms apart, until it returns true; then onComplete.
 * onEnd gets 1 when it completed, 0 when every try failed.
 */
fun ViewModel.repeatOperate(times: Int, interval: Long, block: RepeatOperateDsl.() -> Unit): Job {
    val operate = RepeatOperateDsl().apply(block)
    return viewModelScope.launch {
        operate.loading?.invoke()
        var succeed = false
        try {
            for (i in 0 until times) {
                if (operate.execute?.invoke() == true) {
                    succeed = true
                    break
                }
                if (i < times - 1) delay(interval)
            }
        } finally {
            operate.hideLoading?.invoke()
        }
        if (succeed) operate.complete?.invoke()
        operate.end?.invoke(if (succeed) 1 else 0)
    }
}

class RepeatOperateDsl {
    internal var loading: (() -> Unit)? = null
    internal var execute: (suspend () -> Boolean)? = null
    internal var complete: (() -> Unit)? = null
    internal var end: ((Int) -> Unit)? = null
    internal var hideLoading: (() -> Unit)? = null

    fun onLoading(block: () -> Unit) {
        loading = block
    }

    fun onExecute(block: suspend () -> Boolean) {
        execute = block
    }

    fun onComplete(block: () -> Unit) {
        complete = block
    }

    fun onEnd(block: (Int) -> Unit) {
        end = block
    }

    fun onHideLoading(block: () -> Unit) {
        hideLoading = block
    }
}
