/*
 * Stores three boolean flags and an integer counter in SettingsProvider under keys built by
 * StringDecoder. Each flag reads true until its clear method writes false, and the counter reads 1
 * until first written.
 */
package app.ads

import app.settings.SettingsProvider
import app.util.StringDecoder

object AdPrefs {
    val keyA: String = StringDecoder.decode("", "")
    val keyB: String = StringDecoder.decode("", "")
    val keyC: String = StringDecoder.decode("", "")
    val counterKey: String = StringDecoder.decode("", "")

    fun getCounter(): Int =
        SettingsProvider.getInstance().getInt(counterKey, 1)

    fun isFlagB(): Boolean =
        SettingsProvider.getInstance().getBoolean(keyB, true)

    fun isFlagA(): Boolean =
        SettingsProvider.getInstance().getBoolean(keyA, true)

    fun isFlagC(): Boolean =
        SettingsProvider.getInstance().getBoolean(keyC, true)

    /**
     * Nothing in this object sets the flag back to true.
     */
    fun clearFlagB() {
        SettingsProvider.getInstance().putBoolean(keyB, false)
    }

    /** The style for this notification; the next one gets the following style. */
    fun incrementCounter(): Int = getCounter().also { setCounter(it + 1) }

    /**
     * Overwrites the stored counter; incrementCounter calls this, so a stored 1 returns 1 and
     * leaves 2.
     */
    fun setCounter(style: Int) {
        SettingsProvider.getInstance().putInt(counterKey, style)
    }

    fun clearFlagA() {
        SettingsProvider.getInstance().putBoolean(keyA, false)
    }

    fun clearFlagC() {
        SettingsProvider.getInstance().putBoolean(keyC, false)
    }
}
