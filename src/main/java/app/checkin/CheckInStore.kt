/*
 * Keeps check-in state in SettingsProvider: a last check-in stamp, a consecutive-day count and
 * per-stamp signed flags. Every stamp is the server time passed through truncateToHour, so a saved
 * value only matches a later check while that computed stamp stays the same.
 */
package app.checkin

import app.net2.ServerClock
import app.permission.truncateToHour
import app.settings.SettingsProvider
import app.util.StringDecoder as Strings

object CheckInStore {

    private val signedKeyPrefix = Strings.s("", "")
    private val countKey = Strings.s("", "")
    private val lastCheckInKey = Strings.s("", "")

    fun isCheckedInToday(): Boolean {
        val lastCheckIn = SettingsProvider.get().getLong(lastCheckInKey, 0L)
        // Zero is the read default when nothing is stored, so it is rejected; otherwise the stored
        // stamp must equal the one computed now.
        return lastCheckIn != 0L && lastCheckIn == truncateToHour(ServerClock.getServerTimeMillis())
    }

    /**
     * 連続日数を返す
     */
    fun getConsecutiveDays(): Int {
        return SettingsProvider.get().getInt(countKey, 0)
    }

    /**
     * 現在の時刻に対応するキーで签到済みであるか
     */
    fun isSignedIn(): Boolean {
        val id = truncateToHour(ServerClock.getServerTimeMillis())
        // The prefix plus the stamp forms a new key for each stamp, so flags from earlier stamps
        // stay stored but are not read.
        return SettingsProvider.get().getBoolean(signedKeyPrefix + id, false)
    }

    /**
     * 签到の時刻を保存する
     */
    fun saveCheckInTime() {
        SettingsProvider.get().putLong(lastCheckInKey, truncateToHour(ServerClock.getServerTimeMillis()))
    }

    fun setConsecutiveDays(days: Int) {
        SettingsProvider.get().putInt(countKey, days)
    }

    fun setSignedIn() {
        val id = truncateToHour(ServerClock.getServerTimeMillis())
        SettingsProvider.get().putBoolean(signedKeyPrefix + id, true)
    }
}
