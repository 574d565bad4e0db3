/*
 * Suspends for 500 milliseconds, then starts the given animator.
 */
package app.ads.ui

import android.animation.ValueAnimator
import kotlinx.coroutines.delay

internal suspend fun DelayedAnimatorStart(animator: ValueAnimator) {
    delay(500L)
    animator.start()
}
