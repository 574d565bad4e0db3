/*
 * Credits rewards to WalletManager's temporary balance and announces them on the event bus, using
 * the policy from getRewardPolicy. runTask bumps a stored counter, pays the per-count amount and
 * posts a TaskRecord. finishTask pays the completion reward, clears the flag that isReady reads
 * and posts RewardAmount2. The multiplier and its aliases all return the policy's reward rate.
 */
package app.taskreward

import app.ads.FirstTaskManager
import app.ads.ui.WalletManager
import eventbus.EventBus
import eventbus.EventBusHolder
import app.reward.TaskHandler
import app.reward2.AdEvent
import app.settings.SettingsProvider
import app.util.StringDecoder

class TaskRewardHandler : TaskHandler {
    val positionKey: String = StringDecoder.decode("", "")
    val counterKey: String = StringDecoder.decode("", "")

    override val multiplier: Float
        get() = getRewardPolicy().getRewardRate()

    fun coinRate() = multiplier

    fun getRatio() = multiplier

    fun multiplier() = multiplier

    @JvmName("multiplierOf")
    fun getMultiplier() = multiplier

    fun getBalanceMultiplier() = multiplier

    override fun runTask(taskPosition: String, serverTaskParams: AdEvent?) {
        val settings = SettingsProvider.getProvider()
        // The count read before the increment is the one priced, so the first run uses count 0.
        var completeTaskNum = settings.getInt(counterKey, 0)
        settings.putInt(counterKey, completeTaskNum + 1)

        val rewardPolicy = getRewardPolicy()
        val rewardAmount = rewardPolicy.getRewardForCount(completeTaskNum)
        val balanceFlow = WalletManager.temporaryBalance
        balanceFlow.value = balanceFlow.value + rewardAmount
        EventBusHolder.get(EventBus::class.java).post(TaskRecord::class.java.name, TaskRecord(taskPosition, rewardAmount), 0L)
    }

    // Runs the task on this device only, without an ad event
    fun runLocal(taskPosition: String) = runTask(taskPosition, null)

    override fun isReady(): Boolean {
        val settings = SettingsProvider.getProvider()
        // Defaults to true until finishTask stores false, so it reports ready only before the
        // first finish.
        return settings.getBoolean(positionKey, true)
    }

    override fun finishTask(isSecondary: Boolean, isCompeted: Boolean, serverTaskParams: AdEvent?) {
        FirstTaskManager.novice = false
        val rewardPolicy = getRewardPolicy()
        // An uncompleted task adds 0 but still clears the flag and posts an event.
        val realAmount = if (isCompeted) rewardPolicy.getCompletionReward(isSecondary) else 0
        val balanceFlow = WalletManager.temporaryBalance
        balanceFlow.value = balanceFlow.value + realAmount
        val settings = SettingsProvider.getProvider()
        settings.putBoolean(positionKey, false)
        EventBusHolder.get(EventBus::class.java).post(RewardAmount2::class.java.name, RewardAmount2(realAmount), 0L)
    }

    fun getRewardPolicy(): RewardPolicy {
        return ConfigRewardPolicy
    }
}
