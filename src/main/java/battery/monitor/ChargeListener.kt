/*
 * Callback that gets the raw Intent from BatteryChargeReceiver on each broadcast.
 */
package battery.monitor

import android.content.Intent

interface ChargeListener {
    fun onChargeChanged(intent: Intent)
}
