/*
 * A no-argument factory: each invoke returns the dialog that TaskDialogs.newTaskDialog gives.
 */
package app.ads

import IxveTor.BaseBindingDialogFragment
import com.app.mobile.ui.core.TaskDialogs

internal object SplashAdProvider : Function0<BaseBindingDialogFragment<*>> {
    override fun invoke(): BaseBindingDialogFragment<*> {
        return TaskDialogs.newTaskDialog()
    }
}
