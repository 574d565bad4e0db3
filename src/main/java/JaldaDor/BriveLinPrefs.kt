/*
 * Stores a chosen day mode (3, 7 or 14) and its start time, truncated to the hour, and derives the
 * current day number from them. It also keeps a flag for whether the reward was shown. First
 * access initializes the seed loader and needs the app context to be set already. The first
 * setDayMode call wins; later calls only reload the stored value into the cache.
 */
package JaldaDor

import app.permission.AppContextHolder
import app.permission.truncateToHour
import app.brivelin.data.BriveLinSeedLoader
import app.settings.SettingsProvider as AppSettings
import app.util.StringDecoder as Strings
import java.util.concurrent.TimeUnit

object BriveLinPrefs {

    init {
        BriveLinSeedLoader.initialize(AppContextHolder.context!!)
    }

    private val DAY_MODE_KEY: String =
        Strings.decode("", "")

    private val SHOWN_KEY: String =
        Strings.decode("", "")

    private val START_TIME_KEY =
        Strings.decode("", "")

    @get:JvmName("dayModeList") // its getter would clash with getDayModes()
    private val dayModes by lazy {
        listOf(3, 7, 14)
    }

    /**
     * Filled on the first read or set, after which settings are no longer queried.
     */
    private var cachedDayMode: Int? = null

    fun getDayModes() = dayModes

    fun hasDayMode() = AppSettings.getInstance().contains(DAY_MODE_KEY)

    fun getDayMode(): Int {
        cachedDayMode?.let {
            return it
        }

        if (!hasDayMode()) {
            throw RuntimeException(
                Strings.decode("", "")
            )
        }

        val dayMode = AppSettings.getInstance().getInt(DAY_MODE_KEY, 3)
        cachedDayMode = dayMode
        return dayMode
    }

    fun setDayMode(briveLinDayMode: Int) {
        if (briveLinDayMode !in getDayModes())
            throw RuntimeException(Strings.decode("", ""))

        if (hasDayMode()) {
            cachedDayMode = AppSettings.getInstance().getInt(
                DAY_MODE_KEY, 0
            )
            return
        }

        cachedDayMode = briveLinDayMode
        AppSettings.getInstance().putInt(
            DAY_MODE_KEY, briveLinDayMode
        )
        AppSettings.getInstance().putLong(
            START_TIME_KEY, truncateToHour(
                System.currentTimeMillis()
            )
        )
    }

    fun getDaysElapsed(): Int {
        val currentTime = truncateToHour(System.currentTimeMillis())
        val startTime = AppSettings.getInstance().getLong(START_TIME_KEY, currentTime)
        // Counts whole days since the start, 1-based. A start at 10:00 with now two days and five
        // hours later gives 2 + 1 = 3. With no stored start, the default equals now and the result
        // is 1.
        return ((currentTime - startTime) / TimeUnit.DAYS.toMillis(1)).toInt() + 1
    }

    fun isRewardShown() = AppSettings.getInstance().getBoolean(SHOWN_KEY, false)

    fun markRewardShown() {
        AppSettings.getInstance().putBoolean(SHOWN_KEY, true)
    }

}
