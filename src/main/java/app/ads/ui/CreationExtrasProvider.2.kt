/*
 * Supplies view-model creation extras, preferring the caller's producer and otherwise using the
 * activity's defaults.
 */
package app.ads.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

//---extrasProducer---
class CreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity,
): Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // The defaults apply both when no producer was given and when the producer returns null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
