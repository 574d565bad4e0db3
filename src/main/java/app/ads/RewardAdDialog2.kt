/*
 * Runs a full-screen, non-cancelable reward dialog that plays a chained entrance animation, shows
 * two countdowns, and then loads and shows an ad before closing itself. initViews builds the
 * animators, links them so that each card step starts the next when it ends, and starts the first
 * group. Both countdowns and the close button lead into showAd. showAd shows the dialog held in
 * dialog and requests an ad; on load it hands the ad to open, which dismisses that dialog and
 * shows the ad in adContainer, and when the ad closes setupViews dismisses this dialog. On failure
 * the close button is re-enabled so the flow can run again.
 */
package app.ads

import app.ads.BaseViewBindingActivity
import ad.cache.AdPresenter as AdFlyweight
import ad.cache.EmptyAdEventListener
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import IxveTor.RemoteConfigManager
import app.ads.SplashAdProvider
import app.databinding.RewardAdDialogBinding
import app.permission.ToastHelper as ErrorReporter
import app.permission.AppGlobals
import app.permission.CoroutineLauncher
import app.permission.hideView
import app.permission.makeInvisible
import app.permission.showView
import app.util.StringDecoder
import com.app.mobile.ui.core.TaskDialogs
import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class RewardAdDialog2 : BaseViewBindingActivity<RewardAdDialogBinding>() {

    /**
     * Wall-clock milliseconds, set when the badge animation starts; it stays 0 until then.
     */
    private var startTime = 0L

    override fun getGravity() = Gravity.TOP

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun getWindowWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Multiplier for every animator duration below; at 1 each duration is its literal
     * milliseconds, e.g. 250 * 1 = 250 ms for the badge.
     */
    private val animationScale = 1L

    override fun getDimAmount(): Float = 0.9f

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): RewardAdDialogBinding {
        return RewardAdDialogBinding.inflate(inflater, parent, false)
    }

    override fun initViews() {
        // Both touch-outside and back cancellation are off, so the dialog leaves the screen only
        // through setupViews at the end of the ad flow.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        // The badge animation also starts the confetti and stamps startTime from its start
        // callback, so both begin on the first frame of the entrance.
        val badgeViewAppearAnim = ObjectAnimator.ofFloat(binding.badgeView, StringDecoder.decode("", ""), 0f, 1f).apply {
            duration = 250 * animationScale
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    startTime = System.currentTimeMillis()
                    binding.confettiView.playAnimation()
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        // The icon is made visible only when this animation starts, so it is not seen before its
        // value begins at 0.15.
        val iconViewAppearAnim = ObjectAnimator.ofFloat(binding.iconView, StringDecoder.decode("", ""), 0.15f, 1f).apply {
            duration = 150 * animationScale
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.iconView.showView()
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        // Runs from 0 to 360 over 300 ms, decelerating; its start kicks off the button's slide-in.
        val iconViewEnterAnim = ObjectAnimator.ofFloat(binding.iconView, StringDecoder.decode("", ""), 0f, 360f).apply {
            duration = 300 * animationScale
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The launch defers the slide to the lifecycle scope, so contentView.y is read
                    // when the coroutine runs and nothing runs once that scope is cancelled.
                    lifecycleScope.launch {
                        // The button moves from 1000 px above its place down to contentView.y over
                        // 1000 ms after an 8 ms offset; fillAfter keeps it drawn at the end
                        // position, since a view animation does not move the view itself.
                        binding.buttonView.startAnimation(TranslateAnimation(0f, 0f, -1000f, binding.contentView.y).apply {
                            duration = 1000L
                            interpolator = DecelerateInterpolator()
                            startOffset = 8
                            fillAfter = true
                        })
                    }
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        // 0.300 seconds
        val cardViewGrowFirstAnim = ObjectAnimator.ofFloat(binding.cardView, StringDecoder.decode("", ""), 0.15f, 1.1f).apply {
            duration = 300 * animationScale
        }
        // Each card step is a pair with matching values and durations; only the second of each
        // pair gets the chaining listeners, which is enough because both members end together.
        val cardViewGrowSecondAnim = ObjectAnimator.ofFloat(binding.cardView, StringDecoder.decode("", ""), 0.15f, 1.1f).apply {
            duration = 300 * animationScale
        }

        // 0.230 seconds
        val cardViewShrinkFirstAnim = ObjectAnimator.ofFloat(binding.cardView, StringDecoder.decode("", ""), 1.1f, 0.95f).apply {
            duration = 230 * animationScale
        }
        val cardViewShrinkSecondAnim = ObjectAnimator.ofFloat(binding.cardView, StringDecoder.decode("", ""), 1.1f, 0.95f).apply {
            duration = 230 * animationScale
        }
        val cardViewStretchFirstAnim = ObjectAnimator.ofFloat(binding.cardView, StringDecoder.decode("", ""), 0.95f, 1.02f).apply {
            duration = 150 * animationScale
        }

        val cardViewStretchSecondAnim = ObjectAnimator.ofFloat(binding.cardView, StringDecoder.decode("", ""), 0.95f, 1.02f).apply {
            duration = 150 * animationScale
        }

        val glowViewAppearAnim = ObjectAnimator.ofFloat(binding.glowView, StringDecoder.decode("", ""), 0.15f, 1.0f).apply {
            duration = 150 * animationScale
        }

        val cardViewSettleFirstAnim = ObjectAnimator.ofFloat(binding.cardView, StringDecoder.decode("", ""), 1.02f, 1.0f).apply {
            duration = 190 * animationScale
        }
        val cardViewSettleSecondAnim = ObjectAnimator.ofFloat(binding.cardView, StringDecoder.decode("", ""), 1.02f, 1.0f).apply {
            duration = 190 * animationScale
        }

        // Runs from 0 to minus the content_offset dimension, in the same 150 ms as the hide
        // animation it starts with.
        val contentViewShiftAnim = ObjectAnimator.ofFloat(binding.contentView, StringDecoder.decode("", ""), 0f, -resources.getDimension(com.app.mobile.ui.core.R.dimen.content_offset)).apply {
            interpolator = DecelerateInterpolator()
            duration = 150 * animationScale
        }

        val contentViewHideAnim = ObjectAnimator.ofFloat(binding.contentView, StringDecoder.decode("", ""), 1.0f, 0.0f).apply {
            interpolator = DecelerateInterpolator()
            duration = 150 * animationScale
        }

        val shadowViewAppearAnim = ObjectAnimator.ofFloat(binding.shadowView, StringDecoder.decode("", ""), 0.15f, 1f).apply {
            duration = 230 * animationScale
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.shadowView.showView()
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        // Chain the animations
        cardViewGrowSecondAnim.addListener(OpenAnimatorListener(cardViewShrinkFirstAnim, cardViewShrinkSecondAnim))
        // Card sequence: the grow pair (300 ms) ends, then the shrink pair (230 ms), then the
        // stretch pair (150 ms), then the settle pair (190 ms); starting at 0, settle ends at 300
        // + 230 + 150 + 190 = 870 ms.
        cardViewShrinkSecondAnim.addListener(CloseAnimatorListener(cardViewStretchFirstAnim, cardViewStretchSecondAnim))
        // The glow is shown and starts its 150 ms animation as soon as the stretch pair begins,
        // 530 ms in.
        cardViewStretchSecondAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.glowView.showView()
                glowViewAppearAnim.start()
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        // A second listener on the same animator; both run, the first acting on start and this one
        // on end.
        cardViewStretchSecondAnim.addListener(FadeAnimatorListener(cardViewSettleFirstAnim, cardViewSettleSecondAnim))
        // The progress animation is started elsewhere; this listener only hides the view when it
        // ends.
        binding.progressView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Do nothing
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.progressView.hideView()
            }

            override fun onAnimationCancel(animation: Animator) {
                // Do nothing
            }

            override fun onAnimationRepeat(animation: Animator) {
                // Do nothing
            }

        })

        cardViewSettleSecondAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Do nothing
            }

            override fun onAnimationEnd(animation: Animator) {
                // Once the card settles at 870 ms, the content shift and hide (150 ms each) and
                // the shadow (230 ms) start together, so the entrance finishes at 870 + 230 = 1100
                // ms.
                lifecycleScope.launch {
                    contentViewShiftAnim.start()
                    contentViewHideAnim.start()
                    shadowViewAppearAnim.start()
                }
            }
            override fun onAnimationCancel(animation: Animator) {
                // Do nothing
            }

            override fun onAnimationRepeat(animation: Animator) {
                // Do nothing
            }
        })

        // These five start in the same frame; every other animator here is started by a listener
        // from this group.
        badgeViewAppearAnim.start()
        iconViewAppearAnim.start()
        iconViewEnterAnim.start()
        cardViewGrowFirstAnim.start()
        cardViewGrowSecondAnim.start()

        // Configure ratio
        binding.ratioText.text =
            (RemoteConfigManager.effectiveConfig.shownCount.toFloat() / RemoteConfigManager.effectiveConfig.totalCount).toString()

        // Above, the ratio is float division: shownCount 3 and totalCount 4 show 0.75, and a
        // totalCount of 0 yields Infinity or NaN as text. This 7-second countdown writes the
        // seconds left into countText and, when it finishes, clicks the close button only if it is
        // still clickable.
        CoroutineLauncher.startCountdown(
            totalSeconds = 7,
            lifecycleScope,
            onTick = { secondsLeft ->
                binding.countText.text = secondsLeft.toString() + StringDecoder.decode("", "")
            },
            onFinished = {
                val closebutton = binding.closeButton
                if (closebutton.isClickable) closebutton.performClick()
            }
        )

        // The 60-second countdown pads seconds to two digits, e.g. 7 becomes "07" and 42 stays
        // "42". Both countdowns check isClickable, so while an ad request is pending, a finishing
        // countdown finds the button disabled and does not start another.
        CoroutineLauncher.startCountdown(
            totalSeconds = 60,
            lifecycleScope,
            onTick = { secondsLeft ->
                binding.timeText.text = buildString {
                    append(StringDecoder.decode("", ""))
                    if (secondsLeft < 10) {
                        append("0${secondsLeft}")
                    } else {
                        append(secondsLeft.toString())
                    }
                    append(StringDecoder.decode("", ""))
                }
            },
            onFinished = {
                val closebutton = binding.closeButton
                if (closebutton.isClickable) closebutton.performClick()
            }
        )

        // Clearing isClickable before showAd stops repeated taps and the countdowns from starting
        // a second request; only onAdFailed turns it back on.
        binding.closeButton.setOnClickListener {
            it.isClickable = false
            showAd()
        }
    }

    /**
     * Ends the dialog: it notifies TaskDialogs with the hosting activity, only if one is attached,
     * and dismisses allowing state loss so the call also works after state has been saved.
     */
    override fun setupViews() {
        lifecycleScope.launch { }
        activity?.let { TaskDialogs.onDialogClosed(it) }
        dismissAllowingStateLoss()
    }

    /**
     * Created on first use in showAd or open, and shown while the ad loads.
     */
    private val dialog by lazy {
        SplashAdProvider()
    }

    // Accessors the ad callbacks of this package use
    fun getBindingOf() = binding
    fun getAdDialogOf() = dialog

    // Shows the loaded ad over the dialog; the dialog closes when the ad does
    private fun open(ad: AdFlyweight, host: RewardAdDialog2) {
        // The loading dialog is dismissed before the ad is shown so it does not cover the ad.
        dialog.dismissAllowingStateLoss()
        ad.showAd(host.requireActivity(), host.binding.adContainer, object : EmptyAdEventListener() {
            // Closing the ad closes this dialog through setupViews.
            override fun onClosed() = host.setupViews()
        })
    }

    /**
     * Reached here from the close button's click listener, either by a tap or by a countdown's
     * performClick.
     */
    fun showAd() {
        dialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))

        binding.overlayView.makeInvisible()

        EventReporter.logEvent(StringDecoder.decode("", ""))

        // Asks for slot 2001 with lifecycleScope passed as the request's scope; the callbacks
        // below handle success and failure.
        AdSlotManager.getInstance().requestAd(2001, callback = object : AdLoadCallback {
            override fun onAdLoaded(ad: AdFlyweight) {
                EventReporter.logAdEvent(StringDecoder.decode("", ""))

                // Slot 1022 is refreshed right after slot 2001 loads.
                AdSlotManager.getInstance().refreshAd(1022)

                // open runs inside lifecycleScope, so it does not run once that scope is
                // cancelled, and requireActivity is only called when it does.
                lifecycleScope.launch {
                    open(ad, this@RewardAdDialog2)
                }
            }

            override fun onAdFailed() {
                dialog.dismissAllowingStateLoss()

                ErrorReporter.report("", "", AppGlobals)

                // Re-enabling the button lets the user tap again, or a countdown that has not yet
                // finished click it, to retry the request.
                binding.closeButton.isClickable = true
            }
        }, scope = lifecycleScope)
    }

    // Starts the next two steps of the card animation once this one ends
    private class OpenAnimatorListener(
        private val first: ObjectAnimator,
        private val second: ObjectAnimator
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        /**
         * Both animators are started from the same end callback, so the pair stays in step.
         */
        override fun onAnimationEnd(animation: Animator) {
            first.start()
            second.start()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Works the same way as OpenAnimatorListener: it starts both given animators when the observed
     * one ends, and ignores start, cancel and repeat.
     */
    private class CloseAnimatorListener(
        private val first: ObjectAnimator,
        private val second: ObjectAnimator
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            first.start()
            second.start()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Same behavior again: it starts both animators on end, here the settle pair after the stretch
     * pair.
     */
    private class FadeAnimatorListener(
        private val first: ObjectAnimator,
        private val second: ObjectAnimator
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            first.start()
            second.start()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
