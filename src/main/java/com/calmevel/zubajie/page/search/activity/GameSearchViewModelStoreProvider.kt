/*
 * Wraps the activity's ViewModelStore as a no-argument function, so ViewModels stored through it
 * share the activity's scope.
 */
package com.calmevel.zubajie.page.search.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class GameSearchViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
