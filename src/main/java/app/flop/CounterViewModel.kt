/*
 * Keeps a per-hour remaining count and a flop flag as observable state flows, loads each from app
 * settings when the view model is created, and writes each back on every change.
 */
package app.flop

import android.app.Application
import IxveTor.BaseViewModel
import app.net2.ServerClock
import app.permission.truncateToHour
import app.settings.SettingsProvider as AppSettings
import app.util.StringDecoder as Strings
import kotlinx.coroutines.flow.MutableStateFlow

class CounterViewModel(application: Application) : BaseViewModel(application) {
    private val maxCount = 5

    private val counterKey = Strings.decode("", "")
    private val flopKey = Strings.decode("", "")

    // The remaining count is stored under a key per server-time hour.
    val countFlow = MutableStateFlow(
        AppSettings.instance().getInt(
            "${counterKey}${(ServerClock.getServerTimeMillis()).truncateToHour()}",
            30
        )
    )
    val flopFlow = MutableStateFlow(
        AppSettings.instance().getBoolean(flopKey, true)
    )

    /**
     * The hour key is rebuilt when this is called, so a count loaded as 30 drops to 29 and is
     * saved under whatever hour the server clock reports now.
     */
    fun decrementCount() {
        countFlow.value -= 1
        AppSettings.instance().putInt(
            "${counterKey}${(ServerClock.getServerTimeMillis()).truncateToHour()}",
            countFlow.value
        )
    }

    fun setFlopped(flop: Boolean) {
        flopFlow.value = flop
        AppSettings.instance().putBoolean(flopKey, flop)
    }
}
