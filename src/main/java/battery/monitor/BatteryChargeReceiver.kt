/*
 * Forwards every received broadcast Intent unchanged to a ChargeListener, and intentFilter
 * supplies the single action to register with.
 */
package battery.monitor

import app.util.StringDecoder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class BatteryChargeReceiver(private val listener: ChargeListener) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        listener.onChargeChanged(intent)
    }

    val intentFilter: IntentFilter
        get() {
            // A new filter is built on each read of the property.
            val filter = IntentFilter()
            filter.addAction(StringDecoder.decode("", ""))
            return filter
        }
}
