package com.calmevel.zubajie.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Rx subscriptions given to autoDispose end when the view model is cleared.
 */
open class RxViewModel : ViewModel() {
    internal val mDisposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        mDisposables.dispose()
    }
}

fun autoDispose(disposable: Disposable, viewModel: RxViewModel) {
    viewModel.mDisposables.add(disposable)
}

@JvmName("autoDisposeWith")
fun Disposable.autoDispose(viewModel: RxViewModel) = autoDispose(this, viewModel)
