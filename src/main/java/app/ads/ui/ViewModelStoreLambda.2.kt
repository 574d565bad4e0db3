/*
 * Returns the activity's ViewModelStore, which is read each time the lambda is called rather than
 * when it is built.
 */
package app.ads.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLambda(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun `invoke`(): ViewModelStore {
        val viewModelStore = activity.viewModelStore
        return viewModelStore
    }
}
