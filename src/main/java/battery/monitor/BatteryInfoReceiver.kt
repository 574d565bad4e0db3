/*
 * Turns battery broadcasts into BatteryInfo objects and passes each one to an optional listener.
 * onReceive reads health, status, temperature, voltage and two integer extras from the intent,
 * then adds a capacity read by reflection. It calls the listener only when one is set, and
 * getIntentFilter gives the action to register for.
 */
package battery.monitor

import app.util.StringDecoder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class BatteryInfoReceiver : BroadcastReceiver() {
    // Reads the capacity through a class loaded by reflection; 0.0 on failure.
    fun readCapacity(context: Context): Double {
        val className = StringDecoder.decode("", "")
        try {
            val `object` = Class.forName(className)
                .getConstructor(Context::class.java)
                .newInstance(context)

            // Unlike BatteryCapacityReader, failures print a stack trace and the Double is
            // returned without truncation, or 0.0 on failure.
            return Class.forName(className)
                .getMethod(StringDecoder.decode("", "")).invoke(`object`) as Double
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0.0
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val health = intent!!.getIntExtra(StringDecoder.decode("", ""), -1)
        val status = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        var temperature = intent.getIntExtra(StringDecoder.decode("", ""), -1).toFloat()

        // Readings above 100 are scaled down by ten
        if (temperature > 100) temperature /= 10

        val current =
            intent.extras!!.getInt(StringDecoder.decode("", ""))
        val total =
            intent.extras!!.getInt(StringDecoder.decode("", ""))
        val voltage = intent.getIntExtra(StringDecoder.decode("", ""), -1)

        if (listener != null) listener!!.onBatteryInfo(
            BatteryInfo(health, temperature, voltage, readCapacity(context!!), total, current, status)
        )
    }

    fun getIntentFilter(): IntentFilter {
        return IntentFilter(StringDecoder.decode("", ""))
    }

    var listener: BatteryInfoListener? = null

    interface BatteryInfoListener {
        fun onBatteryInfo(batteryInfo: BatteryInfo)
    }
}
