/*
 * Declares a receiver-style hook that is given a Context and the received Intent.
 */
package IxveTor

import android.content.Context
import android.content.Intent

interface IntentHandler {
    fun onReceive(context: Context, intent: Intent)
}
