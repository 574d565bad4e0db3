package app.launch

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Told each step of the launch progress: the percentage, and how many times the bar has filled already. */
interface LaunchProgressCallback {
    fun onProgress(progress: Int, repeatTimes: Int)
}

/** Runs a splash page's progress: 0 to 99 % step by step, again from 0 while the launch lasts; 100 % when stopped. */
class ProgressLaunchTask(private val owner: LifecycleOwner, private val callback: LaunchProgressCallback) {
    private var job: Job? = null
    private var repeatTimes = 0

    fun startProgress(fast: Boolean) {
        job?.cancel()
        job = owner.lifecycleScope.launch {
            while (isActive) {
                for (progress in 0 until 100) {
                    callback.onProgress(progress, repeatTimes)
                    delay(if (fast) 30L else 100L)
                }
                repeatTimes++
            }
        }
    }

    fun start() = startProgress(false)

    fun setRunning(running: Boolean) = if (running) start() else stop()

    fun stopProgress() {
        onDestroy()
        callback.onProgress(100, repeatTimes)
    }

    fun stop() = stopProgress()

    fun onDestroy() {
        job?.cancel()
        job = null
    }
}
