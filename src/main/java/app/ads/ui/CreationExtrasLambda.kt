/*
 * Supplies CreationExtras for ViewModel creation as a lambda object bound to one activity.
 */
package app.ads.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {

        // A producer passed in by the caller wins; without one, the activity's default extras are
        // used.
        return if (extrasProducer != null) {

            extrasProducer.invoke()

        } else {

            activity.defaultViewModelCreationExtras
        }
    }
}
