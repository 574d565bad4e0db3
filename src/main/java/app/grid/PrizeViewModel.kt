/*
 * Tracks hourly counters for free, remainder and increase times, plus four award entries, and
 * saves each change to the settings store. Every counter and award key gets truncateToHour of the
 * server time appended, so when that suffix changes, reads fall back to their defaults.
 * addFreeTime and saveAward persist their change and then rebuild the award list through
 * checkAwardStatus. The public properties return the backing flows, so values written through them
 * directly are not persisted.
 */
package app.grid

import app.net2.ServerClock
import app.settings.SettingsProvider
import android.app.Application
import app.permission.truncateToHour
import app.util.StringDecoder as Strings
import IxveTor.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class PrizeViewModel(application: Application) : BaseViewModel(application) {

    /**
     * consumeFreeTime resets the remainder to this value, while the stored default at startup is
     * 0x1e, which is 30.
     */
    val defaultRemainder = 5

    private val freeKey: String = Strings.decode("", "")
    private val awardKey: String = Strings.decode("", "")
    private val increaseKey: String = Strings.decode("", "")
    private val remainderKey: String = Strings.decode("", "")
    private val drawKey: String = Strings.decode("", "")

    private val _freeTimes = MutableStateFlow(
        SettingsProvider.getStore().getInt(
            freeKey + truncateToHour(ServerClock.getServerTimeMillis()),
            0
        )
    )
    val freeTimes: MutableStateFlow<Int> get() = _freeTimes

    /**
     * Read from increaseKey, the key that addFreeTime and consumeFreeTime also write it to, and it
     * starts at 30 in an hour with nothing stored.
     */
    private val _remainderTimes = MutableStateFlow(
        SettingsProvider.getStore().getInt(
            increaseKey + truncateToHour(ServerClock.getServerTimeMillis()),
            0x1e
        )
    )
    val remainderTimes: MutableStateFlow<Int> get() = _remainderTimes

    /**
     * Read from and written to remainderKey, and it starts at 5 in an hour with nothing stored.
     */
    private val _increaseTimes = MutableStateFlow(
        SettingsProvider.getStore().getInt(
            remainderKey + truncateToHour(ServerClock.getServerTimeMillis()),
            5
        )
    )
    val increaseTimes: MutableStateFlow<Int> get() = _increaseTimes

    /**
     * Its key has no hour suffix, so the flag carries over from one hour to the next.
     */
    private val _drawEnabled = MutableStateFlow(
        SettingsProvider.getStore().getBoolean(drawKey, true)
    )
    val drawEnabled: MutableStateFlow<Boolean> get() = _drawEnabled

    // The built list is not used.
    fun loadIntegers() {
        listOf(2, 8, 7)
    }

    /**
     * Must stay below _freeTimes, because checkAwardStatus reads it during construction and
     * property initializers run from top to bottom.
     */
    private val _awardStatus = MutableStateFlow(
        listOf(
            AwardStatus(checkAwardStatus(1), 1),
            AwardStatus(checkAwardStatus(2), 2),
            AwardStatus(checkAwardStatus(3), 3),
            AwardStatus(checkAwardStatus(4), 4)
        )
    )
    val awardStatus: MutableStateFlow<List<AwardStatus>> get() = _awardStatus

    // 1 if the free times reach the index, plus 1 if the award for it was already saved.
    fun checkAwardStatus(index: Int): Int {
        val reached = if (_freeTimes.value >= index) 1 else 0
        val awardedKey = awardKey +
                truncateToHour(ServerClock.getServerTimeMillis()) +
                "_" +
                index
        val awarded = SettingsProvider.getStore()
            .getBoolean(awardedKey, false)
        // With freeTimes 3, a saved index 2 gives 2, an unsaved index 4 gives 0 and a saved index
        // 4 gives 1.
        return if (awarded) reached + 1 else reached
    }

    fun addFreeTime() {
        _freeTimes.value += 1
        SettingsProvider.getStore().putInt(
            freeKey + truncateToHour(ServerClock.getServerTimeMillis()),
            _freeTimes.value
        )

        // The value is not clamped, so from 30 it goes to 29 on each call and can fall below zero.
        _remainderTimes.value = _remainderTimes.value - 1
        SettingsProvider.getStore().putInt(
            increaseKey + truncateToHour(ServerClock.getServerTimeMillis()),
            _remainderTimes.value
        )

        // Rebuilt because a higher freeTimes can move entries from 0 to 1.
        _awardStatus.value = listOf(
            AwardStatus(checkAwardStatus(1), 1),
            AwardStatus(checkAwardStatus(2), 2),
            AwardStatus(checkAwardStatus(3), 3),
            AwardStatus(checkAwardStatus(4), 4)
        )
    }

    fun consumeFreeTime() {
        // Overwrites any current value with 5, then lowers the increase count by one without a
        // lower bound. The award list is left as it is, because freeTimes does not change here.
        _remainderTimes.value = defaultRemainder
        SettingsProvider.getStore().putInt(
            increaseKey + truncateToHour(ServerClock.getServerTimeMillis()),
            _remainderTimes.value
        )
        _increaseTimes.value -= 1
        SettingsProvider.getStore().putInt(
            remainderKey + truncateToHour(ServerClock.getServerTimeMillis()),
            _increaseTimes.value
        )
    }

    fun saveAward(needTime: Int) {
        // This key matches the one checkAwardStatus builds for the same hour and index, so
        // saveAward(2) with freeTimes 3 turns entry 2 into status 2.
        SettingsProvider.getStore().putBoolean(
            awardKey + truncateToHour(ServerClock.getServerTimeMillis()) + "_" + needTime,
            true
        )

        _awardStatus.value = listOf(
            AwardStatus(checkAwardStatus(1), 1),
            AwardStatus(checkAwardStatus(2), 2),
            AwardStatus(checkAwardStatus(3), 3),
            AwardStatus(checkAwardStatus(4), 4)
        )
    }

    fun setDrawEnabled(enabled: Boolean) {
        // The flow updates before the store write, so observers see the new value even if the
        // write fails.
        _drawEnabled.value = enabled
        SettingsProvider.getStore().putBoolean(drawKey, enabled)
    }
}
