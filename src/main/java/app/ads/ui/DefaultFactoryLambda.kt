/*
 * Returns the activity's default ViewModelProvider.Factory on each call, wherever a lambda that
 * produces a factory is expected.
 */
package app.ads.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryLambda(private val activity: ComponentActivity) : () ->
ViewModelProvider.Factory {
    override fun `invoke`(): ViewModelProvider.Factory {
        val defaultViewModelProviderFactory = activity.defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
    }
}
