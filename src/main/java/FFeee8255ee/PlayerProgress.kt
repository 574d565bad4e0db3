/*
 * Groups a player's progress behind one object. Coins live in the shared WalletManager money flow,
 * while the completed-task count and a check-in flag are read from the SettingsProvider store. The
 * level is derived from the task count, and the reward for a given count comes from
 * DefaultRewardPolicy.
 */
package FFeee8255ee

import app.settings.SettingsProvider
import app.taskreward.DefaultRewardPolicy
import app.util.StringDecoder as Strings
import app.ads.ui.WalletManager

object PlayerProgress {
    val KEY_MONEY = Strings.decode("", "")
    val KEY_LEVEL = Strings.decode("", "")
    val KEY_TASK_COUNT = Strings.decode("", "")
    var nickname = Strings.decode("", "")
    var token = Strings.decode("", "")
    fun resetCheckIn() {
        val preferences = SettingsProvider.getInstance()
        // Writes false under the check-in key, so hasCheckedIn (which defaults to true when the
        // key is absent) reports not checked in until the key is set again.
        preferences.putBoolean(KEY_TASK_COUNT, false)
    }

    fun addCoins(addMoney: Long) {
        val flow = WalletManager.moneyFlow
        // The flow holds an Int, so addMoney is narrowed with toInt before it is added.
        flow.value += addMoney.toInt()
    }

    /**
     * The threshold is compared as a Long: exactly 50000 coins counts as rich, 49999 does not.
     */
    fun isRich() = getCoins() >= 50000L

    @get:JvmName("coinsValue")
    val coins get() = getCoins()

    @get:JvmName("levelValue")
    val level get() = getLevel()

    fun getCompletedTaskCount() =
        SettingsProvider.getInstance().getInt(Strings.decode("", ""), 0)

    fun getCoins() = WalletManager.moneyFlow.value.toLong()

    fun hasCheckedIn() = SettingsProvider.getInstance().getBoolean(KEY_TASK_COUNT, true)

    // Maps the number of completed tasks to a level from 1 to 16.
    fun getLevel() : Int {
        val taskNum = getCompletedTaskCount()

        // The first matching branch wins. For example, 7 tasks gives level 4 and exactly 1800
        // gives 14. Negative counts reach else and give 1.
        return when {
            taskNum == 0 -> 1
            taskNum in 1..2 -> 2
            taskNum in 3..5 -> 3
            taskNum in 6..10 -> 4
            taskNum in 11..20 -> 5
            taskNum in 21..50 -> 6
            taskNum in 51..100 -> 7
            taskNum in 101..200 -> 8
            taskNum in 201..320 -> 9
            taskNum in 321..470 -> 10
            taskNum in 471..600 -> 11
            taskNum in 601..800 -> 12
            taskNum in 801..1200 -> 13
            taskNum in 1201..1800 -> 14
            taskNum in 1800..3000 -> 15
            taskNum > 3000 -> 16
            else -> 1
        }
    }

    fun getTaskReward(completeTaskNum : Int) : Int =
        DefaultRewardPolicy.getRewardForCount(completeTaskNum)
}
