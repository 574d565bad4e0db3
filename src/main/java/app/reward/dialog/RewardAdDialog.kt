package app.reward.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.permission.showView
import app.reward.TaskCoordinator
import app.taskreward.TaskRecord
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardAdDialog : RewardDialogBase() {



    inner class LaunchOnEndListener :  Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        // Pops in the intro layer, then fades in the reward card views.
        override fun onAnimationEnd(animation: Animator) {
            lifecycleScope.launch {
                binding.coinText.text = "${(coinNum / TaskCoordinator.instance.localManager.multiplier)}"
                showView(binding.introLayer)
                val animator = ValueAnimator.ofFloat(0.75f, 1.1f, 1.0f).apply {
                    duration = 600L
                    interpolator = LinearInterpolator()
                }
                animator.addUpdateListener { valueAnimator ->
                    binding.introLayer.scaleX = valueAnimator.animatedValue as Float
                    binding.introLayer.scaleY = valueAnimator.animatedValue as Float
                }
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        callObserveEvents()
                        showView(binding.rewardCard)
                        val alphaAnimator = ValueAnimator.ofFloat(0.3f, 1.0f).apply {
                            duration = 150L
                        }
                        alphaAnimator.addUpdateListener { valueAnimator ->
                            binding.firstView.alpha = valueAnimator.animatedValue as Float
                            binding.secondView.alpha = valueAnimator.animatedValue as Float
                            binding.thirdView.alpha = valueAnimator.animatedValue as Float
                            binding.fourthView.alpha = valueAnimator.animatedValue as Float
                            binding.fifthView.alpha = valueAnimator.animatedValue as Float
                            binding.sixthView.alpha = valueAnimator.animatedValue as Float
                        }
                        alphaAnimator.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            override fun onAnimationEnd(animation: Animator) {
                                callObserveCoinEvents()
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }

                        })
                        alphaAnimator.start()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
                animator.start()
            }
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

    }

    // Waits briefly, stores the task's reward and refreshes the coin text.
    private suspend fun delayedTextUpdate(taskCompletedMessage: TaskRecord) {
        delay(250)
        setCoinNum(taskCompletedMessage.reward)
        binding.coinText.text = "${(coinNum / TaskCoordinator.instance.localManager.multiplier)}"

    }

}
