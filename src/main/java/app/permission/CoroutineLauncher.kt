package app.permission

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Second-by-second countdowns on a coroutine scope: the tick callback gets the seconds left, from
 * the start value down to 0, one second apart; then the finish callback runs. The other functions
 * are the names and parameter names under which the callers start the same countdown.
 */
object CoroutineLauncher {

    val instance: CoroutineLauncher
        get() = this

    fun countdown(seconds: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onFinish: () -> Unit): Job =
        scope.launch {
            for (left in seconds downTo 0) {
                onTick(left)
                if (left > 0) delay(1.seconds)
            }
            onFinish()
        }

    /** Emits 0, 1, ... [repeatCount] - 1, each after [duration]. */
    fun tickerFlow(duration: Duration, repeatCount: Int): Flow<Int> = flow {
        repeat(repeatCount) {
            delay(duration)
            emit(it)
        }
    }

    fun ticker(duration: Duration, count: Int): Flow<Int> = tickerFlow(duration, count)

    fun launch(seconds: Int, scope: CoroutineScope, onStarted: (Int) -> Unit, onComplete: () -> Unit = {}, onClick: () -> Unit = onComplete): Job =
        countdown(seconds, scope, onStarted, onClick)

    fun runCountdown(seconds: Int, lifecycleScope: CoroutineScope, onTick: (Int) -> Unit, onFinish: () -> Unit): Job =
        countdown(seconds, lifecycleScope, onTick, onFinish)

    fun startCountdown(totalSeconds: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onFinished: () -> Unit = {}, onFinish: () -> Unit = onFinished): Job =
        countdown(totalSeconds, scope, onTick, onFinish)

    fun runTimer(countdownSeconds: Int, scope: CoroutineScope, onCountdownUpdate: (Int) -> Unit, onFinish: () -> Unit): Job =
        countdown(countdownSeconds, scope, onCountdownUpdate, onFinish)

    fun run3Ticks(seconds: Int, scope: CoroutineScope, onEachTick: (Int) -> Unit, onFinish: () -> Unit): Job =
        countdown(seconds, scope, onEachTick, onFinish)

    fun launchCountdown(propKey: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onComplete: () -> Unit): Job =
        countdown(propKey, scope, onTick, onComplete)

    fun launchRepeating(seconds: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onFinish: () -> Unit): Job =
        countdown(seconds, scope, onTick, onFinish)
}
