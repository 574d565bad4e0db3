/*
 * Adds a watchdog to an ad listener. A coroutine on the main dispatcher waits timeMills, 5000 by
 * default, then reports a 408 error through onError unless a shown, failed or closed event came
 * first. Failure and close are passed on to onError and onTimeout only while the timeout has not
 * fired.
 */
package ad.cache

import app.util.StringDecoder

import app.error.codes.BaseError
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Logger

/**
 * 使用一个过程中的监听事件封装一层超时时间，当没有任何回调时，就超时回调
 */
abstract class TimeoutAdListener @JvmOverloads constructor(timeMills: Long = 5000L) : AdEventListener {
    private var timedOut = false
    private var cancelled = false

    private val TAG = StringDecoder.decode("", "")

    /**
     * Declared before the init block so it exists when started there.
     */
    private val job: Job = GlobalScope.launch(Dispatchers.Main, start = CoroutineStart.LAZY) {
        //限定时间
        delay(timeMills)

        if (!cancelled) {
            Logger.tag(TAG).log(StringDecoder.decode("", ""))

            //超时了
            onError(BaseError(408, StringDecoder.decode("", "")))
        }
        // Reached only when the delay finishes, since cancelling during the delay stops the
        // coroutine.
        timedOut = true
    }

    private fun cancel() {
        cancelled = true
        if (job.isActive) {
            job.cancel()
        }
    }

    init {
        job.start()
    }

    abstract fun onTimeout()

    abstract override fun onError(adError: BaseError)

    override fun onShown() {
        //一旦显示成功，则不再超时
        cancel()
    }


    override fun onFailed(adError: BaseError) {
        Logger.tag(TAG).log(StringDecoder.decode("", "") + adError)
        cancel()
        if (!timedOut) {
            onError(adError)
        }
    }

    override fun onClosed() {
        Logger.tag(TAG).log(StringDecoder.decode("", ""))

        cancel()
        if (!timedOut) {
            onTimeout()
        }
    }
}
