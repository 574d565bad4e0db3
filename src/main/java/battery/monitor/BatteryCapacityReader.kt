/*
 * Reads a battery capacity figure through reflection and truncates it to an Int.
 */
package battery.monitor

import app.util.StringDecoder
import android.annotation.SuppressLint
import android.content.Context

object BatteryCapacityReader {
    // Reads the capacity through a class loaded by reflection; 0 on failure.
    @SuppressLint("PrivateApi")
    fun readCapacity(context: Context): Int {
        try {
            val `object` = Class.forName(StringDecoder.decode("", ""))
                .getConstructor(Context::class.java)
                .newInstance(context)

            // The result is cast to Double and cut down by toInt; any failure in class loading,
            // construction, invocation or the cast returns 0.
            return (Class.forName(StringDecoder.decode("", "")).getMethod(
                StringDecoder.decode("", "")
            ).invoke(`object`) as Double).toInt()
        } catch (e: Exception) {
            return 0
        }
    }
}
