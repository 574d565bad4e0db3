/*
 * After 180 ms, the scale target appears, grows from 75% to 110% of its size, and settles at 100%
 * over 450 ms.
 */
package app.ads

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import app.permission.showView
import kotlinx.coroutines.delay

internal suspend fun scaleAnimationCoroutine(
    fragment: RewardDialogFragment,
    noviceReward: Int
) {
    delay(180)
    fragment.binding.scaleTarget.showView()
    // Once this animator ends, CounterAnimatorListener shows the final counter value and starts
    // the reward reveal.
    val scaleAnimator = ValueAnimator.ofFloat(0.75f, 1.1f, 1.0f).apply {
        duration = 450
        interpolator = LinearInterpolator()
        // 创建缩放动画更新监听器
        addUpdateListener(fragment.ScaleAnimationListener(this))
        // 添加动画完成监听器
        addListener(CounterAnimatorListener(noviceReward, fragment))
    }
    // 开始动画
    scaleAnimator.start()
}
