/*
 * Keeps a counter in the app settings store under a key made of keyPrefix plus the server time
 * passed through truncateToHour, so each distinct truncated value gets its own count. Every method
 * rebuilds that key when called, and reads default to 0.
 */
package app.ads.ui

import app.net2.ServerClock
import app.permission.truncateToHour
import app.settings.SettingsProvider as AppSettings
import app.util.StringDecoder
import kotlin.math.max

object AdViewCounter {

    val keyPrefix = StringDecoder.decode("", "")

    fun getAdCount(): Int {
        return AppSettings.store().getInt(keyPrefix + ServerClock.getServerTimeMillis().truncateToHour(), 0)
    }

    fun setAdCount(adViewCount: Int) {
        AppSettings.store().putInt(keyPrefix + ServerClock.getServerTimeMillis().truncateToHour(), adViewCount)
    }

    fun increaseAdCount() {
        AppSettings.store().putInt(keyPrefix + ServerClock.getServerTimeMillis().truncateToHour(), getAdCount() + 1)
    }

    fun consumeAdCount(consume: Int) {
        // The count is clamped at zero: a stored 3 with consume 5 gives max(-2, 0) = 0.
        AppSettings.store().putInt(keyPrefix + ServerClock.getServerTimeMillis().truncateToHour(),
            max(getAdCount() - consume, 0)
        )
    }
}
