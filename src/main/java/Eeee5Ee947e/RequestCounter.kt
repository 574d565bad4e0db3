/*
 * Keeps a request count that is read from SettingsProvider once, when the object loads, and saved
 * back on each increment.
 */
package Eeee5Ee947e

import app.settings.SettingsProvider
import app.util.StringDecoder

object RequestCounter {
    @JvmField
    val COUNTER_KEY = StringDecoder.decode("", "")

    @JvmField
    var count = SettingsProvider.get()
        .getInt(StringDecoder.decode("", ""), 0)

    fun currentCount(): Int {
        return count
    }

    fun increment() {
        // Memory is updated before saving, and count is a public var, so writing to it directly
        // skips saving.
        count++
        SettingsProvider.get().putInt(COUNTER_KEY, count)
    }
}
