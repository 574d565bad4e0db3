/*
 * Supplies ViewModel creation extras from the optional producer, falling back to the activity's
 * default extras when no producer is given.
 */
package app.ads.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val extrasProducer: Function0<CreationExtras>?, private val activity: ComponentActivity) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val maybeNull =
            extrasProducer?.let { extrasProducer.invoke() }
        return maybeNull ?: activity.defaultViewModelCreationExtras
    }
}
