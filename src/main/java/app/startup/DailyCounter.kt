/*
 * Keeps per-day counters in the settings store: one total, one per slot number, one per platform,
 * and one per platform-and-slot pair. Every key includes the day stamp from
 * AdConfigSource.getDayStamp for the current time. On a new day, reads therefore hit fresh keys
 * and get the default of 0 without any reset step. Each increment reads the current value through
 * its matching getter, then writes that value plus one.
 */
package app.startup

import app.settings.SettingsProvider
import app.util.StringDecoder as Strings

object DailyCounter {
    val totalKeySuffix: String = Strings.StringDecoder.decode("", "")
    val slotKeySuffix: String = Strings.StringDecoder.decode("", "")
    val platformSlotKeyFormat: String = Strings.StringDecoder.decode("", "")
    val platformKeyFormat: String = Strings.StringDecoder.decode("", "")

    fun getTotalCount(): Int {
        val date = AdConfigSource.getDayStamp(System.currentTimeMillis())
        return SettingsProvider.getStore().getInt("$date$totalKeySuffix", 0)
    }

    fun getPlatformCount(platformId: Int): Int {
        val date = AdConfigSource.getDayStamp(System.currentTimeMillis())
        // The format receives the platform id first and the day stamp second;
        // incrementPlatformCount builds its key with the same order so that its writes are the
        // values read here.
        val key = String.format(platformKeyFormat, platformId, date)
        return SettingsProvider.getStore().getInt(key, 0)
    }

    fun getPlatformSlotCount(platformId: Int, slot: String): Int {
        val date = AdConfigSource.getDayStamp(System.currentTimeMillis())
        // The slot is passed as the third format argument, after platform id and day stamp.
        val key = String.format(platformSlotKeyFormat, platformId, date, slot)
        return SettingsProvider.getStore().getInt(key, 0)
    }

    fun getSlotCount(slot: Int): Int {
        val date = AdConfigSource.getDayStamp(System.currentTimeMillis())
        // The slot number is appended after the suffix, so slot 3 is stored under the day stamp
        // followed by slotKeySuffix and then 3.
        return SettingsProvider.getStore().getInt("$date$slotKeySuffix$slot", 0)
    }

    fun incrementTotalCount() {
        val count = getTotalCount()
        val date = AdConfigSource.getDayStamp(System.currentTimeMillis())
        SettingsProvider.getStore().putInt("$date$totalKeySuffix", count + 1)
    }

    fun incrementPlatformCount(platformId: Int) {
        val count = getPlatformCount(platformId)
        val date = AdConfigSource.getDayStamp(System.currentTimeMillis())
        val key = String.format(platformKeyFormat, platformId, date)
        SettingsProvider.getStore().putInt(key, count + 1)
    }

    fun incrementPlatformSlotCount(platformId: Int, slot: String) {
        val count = getPlatformSlotCount(platformId, slot)
        val date = AdConfigSource.getDayStamp(System.currentTimeMillis())
        val key = String.format(platformSlotKeyFormat, platformId, date, slot)
        SettingsProvider.getStore().putInt(key, count + 1)
    }

    fun incrementSlotCount(slot: Int) {
        val count = getSlotCount(slot)
        val date = AdConfigSource.getDayStamp(System.currentTimeMillis())
        SettingsProvider.getStore().putInt("$date$slotKeySuffix$slot", count + 1)
    }
}
