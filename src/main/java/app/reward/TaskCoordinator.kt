/*
 * TaskCoordinator is a single shared object that forwards each task run and finish first to a
 * local TaskRewardHandler and then to a server TaskReporter, both created on first use. Readiness
 * comes only from the local handler. It also keeps three integer counters and a stored time value
 * in keyValueStore. Several differently named entry points all lead to runTask.
 */
package app.reward

import app.reward2.AdEvent
import app.reward2.TaskReporter
import app.settings.keyValueStore
import app.taskreward.TaskRewardHandler
import app.util.StringDecoder

object TaskCoordinator : TaskHandler {

    val instance get() = this

    /**
     * The JvmName annotations let Java callers use these accessor names without clashing with the
     * generated property getters.
     */
    @JvmName("instanceOf")
    fun getInstance() = this

    @JvmName("localManagerOf")
    fun getLocalManager() = localManager

    @JvmName("serverTaskManagerOf")
    fun getServerTaskManager() = serverTaskManager

    fun localManager() = localManager

    /** The local manager, which holds the coin rate (getBalanceMultiplier). */
    fun getCashConfig() = localManager

    /**
     * dispatchEvent, post, registerTask and onFallbackAdShown all only call runTask with the same
     * arguments.
     */
    fun dispatchEvent(taskPosition: String, serverTaskParams: AdEvent?) = runTask(taskPosition, serverTaskParams)

    // The form the reward timer dialog calls (as EventCenter)
    fun post(taskPosition: String, serverTaskParams: AdEvent?) = runTask(taskPosition, serverTaskParams)

    /**
     * Neither handler is built until localManager or serverTaskManager is first read; Kotlin lazy
     * is synchronized by default, so concurrent first reads share one instance.
     */
    private val localManagerLazy = lazy { TaskRewardHandler() }
    private val serverManagerLazy = lazy { TaskReporter() }

    /**
     * Each counter and the zero time read and write keyValueStore under the key held in its
     * matching field.
     */
    private val counterKey1 = StringDecoder.decode("", "")
    private val counterKey2 = StringDecoder.decode("", "")
    private val counterKey3 = StringDecoder.decode("", "")
    private val zeroTimeKey = StringDecoder.decode("", "")

    val counter2: Int
        get() = keyValueStore.getInt(counterKey2, 0)

    /**
     * A missing key reads as 0, so the first call stores 1.
     */
    fun incrementCounter2() {
        val c = keyValueStore.getInt(counterKey2, 0)
        keyValueStore.putInt(counterKey2, c + 1)
    }

    // The form the first-task result dialog calls
    fun registerTask(taskPosition: String, serverTaskParams: AdEvent?) = runTask(taskPosition, serverTaskParams)

    val counter3: Int
        get() = keyValueStore.getInt(counterKey3, 0)

    fun incrementCounter3() {
        val c = keyValueStore.getInt(counterKey3, 0)
        keyValueStore.putInt(counterKey3, c + 1)
    }

    // Coins as the user sees them: divided by the multiplier
    fun toCoinValue(coins: Float): Float = coins / multiplier

    val counter1: Int
        get() = keyValueStore.getInt(counterKey1, 0)

    fun incrementCounter1() {
        val c = keyValueStore.getInt(counterKey1, 0)
        keyValueStore.putInt(counterKey1, c + 1)
    }

    /**
     * Returns 0 until setZeroTime has stored a value.
     */
    fun getZeroTime() = keyValueStore.getLong(zeroTimeKey, 0)

    fun setZeroTime(input: Long) = keyValueStore.putLong(zeroTimeKey, input)

    // The reward of the wallet page's fallback ad (AdFallbackCallback) is run like any task's
    fun onFallbackAdShown(taskPosition: String, serverTaskParams: AdEvent?) = runTask(taskPosition, serverTaskParams)

    /**
     * The local handler runs first; if it throws, the server reporter is not called.
     */
    override fun runTask(taskPosition: String, serverTaskParams: AdEvent?) {
        localManager.runTask(taskPosition, serverTaskParams)
        serverTaskManager.runTask(taskPosition, serverTaskParams)
    }

    override fun isReady() = localManager.isReady()

    /**
     * Finishing follows the same order as runTask, passing all three arguments to both handlers.
     */
    override fun finishTask(isSuccess: Boolean, isCompeted: Boolean, serverTaskParams: AdEvent?) {
        localManager.finishTask(isSuccess, isCompeted, serverTaskParams)
        serverTaskManager.finishTask(isSuccess, isCompeted, serverTaskParams)
    }

    override val multiplier: Float
        get() = 1f

    val localManager: TaskRewardHandler
        get() = localManagerLazy.value

    /**
     * Exposes the server reporter typed only as TaskHandler.
     */
    val serverManager: TaskHandler
        get() = serverTaskManager

    /**
     * Exposes the local handler typed only as TaskHandler.
     */
    val localTaskManager1: TaskHandler
        @JvmName("getLocalTaskManager1")
        get() = localManager

    val serverTaskManager: TaskReporter
        get() = serverManagerLazy.value
}
