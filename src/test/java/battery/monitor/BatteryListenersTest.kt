package battery.monitor

import android.content.Context
import android.content.Intent
import android.os.Looper
import app.util.StringDecoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** Nothing in the tree registers the battery receivers: the info receiver is built as the system builds a
 *  manifest receiver, the charge receiver registered with its own filter. Their extras' names and the
 *  filters' action are hidden strings (BatteryInfoReceiver.kt, BatteryChargeReceiver.kt:17). */
@RunWith(RobolectricTestRunner::class)
class BatteryListenersTest {
    @Test
    fun broadcastsReachTheirListeners() {
        val app = StartState.attach()
        val key = StringDecoder.decode("", "")
        var info: BatteryInfo? = null
        val infoReceiver = BatteryInfoReceiver::class.java.getConstructor().newInstance()
        infoReceiver.listener = object : BatteryInfoReceiver.BatteryInfoListener {
            override fun onBatteryInfo(batteryInfo: BatteryInfo) { info = batteryInfo }
        }
        infoReceiver.onReceive(app, Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(key, 350))
        assertEquals(35f, info!!.temperature) // above 100: tenths of a degree
        assertEquals(350, info!!.voltage)
        assertEquals(0.0, info!!.capacity, 0.0) // the capacity class's name is hidden

        val charges = mutableListOf<Intent>()
        val charge = BatteryChargeReceiver(object : ChargeListener { override fun onChargeChanged(intent: Intent) { charges += intent } })
        app.registerReceiver(charge, charge.intentFilter, Context.RECEIVER_NOT_EXPORTED)
        app.sendBroadcast(Intent(key).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, charges.size)
    }
}
