/*
 * Gives load results a deadline. The constructor posts a delayed message to a main-looper Handler,
 * and the first of onAdLoaded, onAdFailed or that message decides the outcome. Subclasses
 * implement onLoaded and onFailure.
 */
package ads.loader

import ad.cache.AdPresenter
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.logging.Logger
import app.util.StringDecoder as Strings

/**
 * Reports a failure if neither a loaded ad nor a failure arrives within [timeMills];
 * results that come in after the timeout are dropped.
 */
abstract class TimeoutAdLoadCallback @JvmOverloads constructor(timeMills: Long = 7000) : AdLoadCallback {

    companion object {
        private const val MSG_TIMEOUT = 1

    }

    /**
     * Runs on the main thread; the cancelled check covers a message that was already dispatched
     * before removeMessages.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (!cancelled) {
                Logger.debug(Strings.decrypt("", ""))
                onFailure()
            }
            // Set even when cancelled, so results arriving after the deadline are dropped.
            timedOut = true
        }
    }

    private var timedOut = false
    private var cancelled = false

    init {
        // The clock starts at construction (7000 ms by default), not when loading begins.
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeMills)
    }

    abstract override fun onLoaded(adFlyweight: AdPresenter)

    abstract fun onFailure()

    fun cancel() {
        cancelled = true
        handler.removeMessages(MSG_TIMEOUT)
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        Logger.debug(Strings.decrypt("", "") + adFlyweight)
        // Cancel runs before the timedOut check so the timer cannot also call onFailure.
        cancel()
        if (!timedOut) {
            onLoaded(adFlyweight)
        }
    }

    override fun onAdFailed() {
        Logger.debug(Strings.decrypt("", ""))
        cancel()
        if (!timedOut) {
            onFailure()
        }
    }
}
