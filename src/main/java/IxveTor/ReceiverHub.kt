/*
 * Keeps the most recently built hub in a shared static reference and forwards received intents to
 * an optional handler.
 */
package IxveTor

import android.content.Context
import android.content.Intent

class ReceiverHub(
    val config: SdkInitializer,
    val listener: IntentHandler? = null
) {
    companion object {
        var instance: ReceiverHub? = null
    }

    init {
        // Each new hub replaces the previously shared one.
        IxveTor.ReceiverHub.Companion.instance = this
    }

    fun onReceive(context: Context, intent: Intent) {
        // Does nothing when no handler was given.
        listener?.onReceive(context, intent)
    }

}
