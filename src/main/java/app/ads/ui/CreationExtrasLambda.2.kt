package app.ads.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(private val extrasProducer: (() -> CreationExtras)?,
        private val activity: ComponentActivity) : () -> CreationExtras {
    override fun `invoke`(): CreationExtras {
        // Falls back to the activity's default extras when there is no producer or it yields nothing.
        val creationExtras = extrasProducer?.invoke()
        ?: activity.defaultViewModelCreationExtras
        return creationExtras
    }
}
