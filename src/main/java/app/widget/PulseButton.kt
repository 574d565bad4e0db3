/*
 * Loops a scale pulse on a button. startPulse builds a primary AnimatorSet once, starts it, and
 * sends a handler message that calls startPulse again after zoomInterval plus a fixed delay, so
 * pulsing repeats until stopPulse clears the handler. In style 2 the primary set's end listener
 * also chains extra passes: one end restarts the primary set after 150 ms, the next plays a lazily
 * built secondary set after 200 ms. Changing the style or interval later does not rebuild
 * animators that already exist.
 */
package app.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatButton
import app.util.StringDecoder

/**
 * 펄스(pulse) 애니메이션이 반복되는 버튼.
 */
class PulseButton : AppCompatButton {

    /**
     * Picks the multi-stage bounce over the simple repeated swell; read when the animators are
     * first built and again for every loop delay.
     */
    private var useStyle2 = false
    /**
     * Idle gap in milliseconds added to each pass before the next startPulse message fires.
     */
    private var zoomInterval = 2500L

    /**
     * Built on the first startPulse and reused after that; null only means it has not been built
     * yet.
     */
    private var primaryAnimator: AnimatorSet? = null
    /**
     * Style 2 only, created the first time the primary set ends.
     */
    private var secondaryAnimator: AnimatorSet? = null
    /**
     * Flips on every primary end in style 2 to choose between replaying the primary set and
     * playing the secondary one.
     */
    private var alternate = false

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle)

    fun setUseStyle2(useStyle2: Boolean) {
        this.useStyle2 = useStyle2
    }

    fun setZoomInterval(zoomInterval: Long) {
        this.zoomInterval = zoomInterval
    }

    /**
     * Every message restarts the pulse, whatever its code, which is what keeps the loop going.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            startPulse()
        }
    }

    fun startPulse() {
        if (primaryAnimator == null) {
            if (useStyle2) {
                val firstAnimator = ObjectAnimator.ofFloat(
                    this,
                    StringDecoder.decode("", ""),
                    1f, 1.1f, 0.97f, 1.02f, 1f
                )
                val secondAnimator = ObjectAnimator.ofFloat(
                    this,
                    StringDecoder.decode("", ""),
                    1f, 1.1f, 0.97f, 1.02f, 1f
                )
                firstAnimator.interpolator = LinearInterpolator()
                secondAnimator.interpolator = LinearInterpolator()
                primaryAnimator = AnimatorSet().apply {
                    playTogether(firstAnimator, secondAnimator)
                    // An AnimatorSet duration is applied to each child, and both children play
                    // together, so one pass lasts 500 ms.
                    setDuration(500L)
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (secondaryAnimator == null) {
                                val firstBounce = ObjectAnimator.ofFloat(
                                    this@PulseButton,
                                    StringDecoder.decode("", ""),
                                    1f, 1.08f, 0.97f, 1.025f, 1f
                                )
                                val secondBounce = ObjectAnimator.ofFloat(
                                    this@PulseButton,
                                    StringDecoder.decode("", ""),
                                    1f, 1.08f, 0.97f, 1.025f, 1f
                                )
                                firstBounce.interpolator = LinearInterpolator()
                                secondBounce.interpolator = LinearInterpolator()
                                secondaryAnimator = AnimatorSet().apply {
                                    playTogether(firstBounce, secondBounce)
                                    setDuration(600L)
                                }
                            }
                            // Trace with alternate starting false: first end replays the primary
                            // set at +150 ms and sets it true; that replay's end plays the
                            // secondary set at +200 ms and resets it; the secondary set has no
                            // listener, so the chain waits for the next message.
                            if (alternate) {
                                alternate = false
                                handler.postDelayed({ secondaryAnimator!!.start() }, 200L)
                            } else {
                                handler.postDelayed({ primaryAnimator!!.start() }, 150L)
                                alternate = true
                            }
                        }
                    })
                }
            } else {
                val firstAnimator = ObjectAnimator.ofFloat(
                    this,
                    StringDecoder.decode("", ""),
                    1f, 1.15f, 1f
                )
                val secondAnimator = ObjectAnimator.ofFloat(
                    this,
                    StringDecoder.decode("", ""),
                    1f, 1.15f, 1f
                )
                firstAnimator.setRepeatCount(1)
                secondAnimator.setRepeatCount(1)
                primaryAnimator = AnimatorSet().apply {
                    interpolator = LinearInterpolator()
                    playTogether(firstAnimator, secondAnimator)
                    // Each child gets 1000 ms and repeats once, so a pass takes 2000 ms, matching
                    // the non-style-2 delay below.
                    setDuration(1000L)
                }
            }
        }

        // A pass already running returns without scheduling another message, so overlapping calls
        // do not multiply the loop.
        if (primaryAnimator!!.isStarted) return
        primaryAnimator!!.start()
        // With the default 2500 ms interval, the next call comes 4500 ms after this start in the
        // simple style and 3950 ms in style 2.
        val delay = if (useStyle2) 1450 else 2000
        handler.sendEmptyMessageDelayed(0, zoomInterval + delay)
    }

    fun stopPulse() {
        handler.removeMessages(0)
        primaryAnimator?.let {
            if (it.isStarted) it.cancel()
        }
        secondaryAnimator?.cancel()
        // This also drops pending postDelayed replays of either set, which removeMessages(0) alone
        // would leave queued.
        handler.removeCallbacksAndMessages(null)
    }
}
