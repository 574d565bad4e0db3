/*
 * Throttles clicks against a single shared timestamp that both acquire methods read and update.
 */
package app.permission

import kotlin.math.abs

object ClickThrottle {
    const val THROTTLE_INTERVAL_MS = 500L
    /**
     * Starts at 0, so the first call passes; abs also lets a clock set back by over 500 ms pass.
     */
    @JvmField
    var lastTimeMillis = 0L

    /**
     * 方案一：距上次放行的时间超过间隔时放行并记录本次时间，失败不会更新时间
     */
    fun tryAcquire() = System.currentTimeMillis().let {
        (abs(it - lastTimeMillis) > THROTTLE_INTERVAL_MS).also { success ->
            if (success) {
                lastTimeMillis = it
            }
        }
    }

    /**
     * 方案二：边界防抖，距上次放行的时间不小于间隔时放行并记录本次时间，失败不会更新时间，不会终点顺延
     */
    fun tryAcquireAtBoundary() = System.currentTimeMillis().let {
        (abs(it - lastTimeMillis) >= THROTTLE_INTERVAL_MS).let { success ->
            if (success) {
                // Differs only at exactly 500 ms: times 1000 then 1500 pass here but fail
                // tryAcquire.
                lastTimeMillis = it
                true
            } else false
        }
    }
}
