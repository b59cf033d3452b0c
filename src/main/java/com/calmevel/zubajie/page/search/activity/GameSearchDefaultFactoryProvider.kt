/*
 * Wraps the activity's default ViewModel factory as a no-argument function, for code that expects
 * a factory producer.
 */
package com.calmevel.zubajie.page.search.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class GameSearchDefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
