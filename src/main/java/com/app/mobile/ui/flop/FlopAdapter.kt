/*
 * Runs a row of card images through a turn-based flop sequence. One card at a time is put in
 * STANDBY, which starts its stored animation. The shake built for a card in STILLNESS hands
 * standby on to the next unflopped card when it ends or is cancelled. Tapping a card, or binding
 * one whose status is FLOP, plays a rotate-and-scale sequence that marks the card flopped and
 * reports its index to the listener. All state lives in the FlopState items (flopped, status,
 * stored animator), and each status change is followed by notifyItemChanged so bindItem acts on
 * it. startFirst must be called to begin the chain.
 */
package com.app.mobile.ui.flop

import IxveTor.BaseListAdapter
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.animation.createShakeAnimator
import app.flop.FlopState
import app.flop.FlopAnimStatus
import app.flop.OnIndexSelectedListener
import app.ui.binding.ImageItemBinding
import app.util.StringDecoder

class FlopAdapter(context: Context, val flopListener: OnIndexSelectedListener) : BaseListAdapter<FlopState, ImageItemBinding>(context) {

    /**
     * Set by startFirst so the chain is started at most once per adapter instance.
     */
    var started = false
    
    /**
     * Searches forward, wrapping around, for a card that is neither flopped nor RUNNING and puts
     * it in STANDBY. The all-flopped return also covers an empty list, since all on no items is
     * true.
     */
    fun activateNext(currentData: FlopState) {
        // Check if all flopped
        if (items.all { it.flopped }) return

        // With 3 items and the current card at index 2, nextIdx wraps to 0. A card not in the list
        // gives -1, which also yields 0.
        val idx = items.indexOf(currentData)
        // Loop to 0 if at end and not all flopped
        val nextIdx = if (idx == items.size - 1) 0 else idx + 1
        
        // If next is flopped or running, try next
        if (items[nextIdx].flopped || items[nextIdx].flopAnimStatus == FlopAnimStatus.RUNNING) {
             // Recurses with the skipped card as the new starting point, so the search moves
             // forward one card per call.
             activateNext(items[nextIdx])
             return
        }

        items[nextIdx].setFlopAnimStatus(FlopAnimStatus.STANDBY)
        // Rebinding is what makes the new STANDBY status take effect in bindItem.
        notifyItemChanged(nextIdx)
    }

    override fun bindItem(binding: ImageItemBinding, data: FlopState) {
        // Visual State
        if (data.flopped) {
            binding.image.setImageResource(R.drawable.flop_card_flopped)
        } else {
            binding.image.setImageResource(R.drawable.flop_card_unflopped)
        }

        // Only cards not yet flopped can be tapped
        binding.image.isEnabled = !data.flopped
        
        // A new listener is set on every bind, so a tap acts on the card bound at that moment.
        binding.image.setOnClickListener {
            startFlop(binding, data)
        }
        
        when (data.flopAnimStatus) {
            // Starts whatever animator is stored on the card. Nothing happens if none has been
            // stored yet.
            FlopAnimStatus.STANDBY -> {
                if (!data.flopped) {
                   data.flopAnim?.start()
                }
            }
            FlopAnimStatus.FLOP -> {
              // Runs startFlop through the click listener set above, the same path a tap takes.
              binding.image.performClick()
            }
            FlopAnimStatus.STILLNESS -> {
                // The shake is built once per card and kept on the state, so later binds reuse it
                // instead of adding more listeners.
                if (data.flopAnim == null) {
                    val shake = binding.image.createShakeAnimator(0.9f, 1.1f, 10f, 1000)
                    data.flopAnim = shake
                    shake!!.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // Both end and cancel hand standby on, so flopping a card while it
                            // shakes still moves the chain forward.
                            data.setFlopAnimStatus(FlopAnimStatus.STILLNESS) 
                            // Hand the standby state on to the next card
                            activateNext(data)
                        }
                        override fun onAnimationCancel(animation: Animator) {
                            data.setFlopAnimStatus(FlopAnimStatus.STILLNESS)
                            activateNext(data)
                        }
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                }
            }
            else -> {}
        }
    }
    
    fun startFirst() {
        if (started) return
        started = true
        // started is set before the empty check, so a later call made after items arrive does
        // nothing.
        if (items.isEmpty()) return
        items[0].setFlopAnimStatus(FlopAnimStatus.STANDBY)
        notifyItemChanged(0)
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ImageItemBinding {
        return ImageItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }
    
    fun scaleUpUpdate(binding: ImageItemBinding, updatedAnimation: ValueAnimator) {
        applyScaleUp(binding, updatedAnimation)
    }
    
    fun scaleDownUpdate(binding: ImageItemBinding, updatedAnimation: ValueAnimator) {
        applyScaleDown(binding, updatedAnimation)
    }
    
    fun startFlop(binding: ImageItemBinding, d: FlopState) {
        // The full sequence takes 1100 + 500 + 550 + 500 = 2650 ms.
        val rotate720 = ObjectAnimator.ofFloat(binding.image, StringDecoder.decode("", ""), 0f, 720f).apply {
            duration = 1100
        }
        val scaleUp = ValueAnimator.ofFloat(1f, 1.12f).apply {
            duration = 500
            addUpdateListener {
                scaleUpUpdate(binding, it)
            }
        }
        val rotateMinus360 = ObjectAnimator.ofFloat(binding.image, StringDecoder.decode("", ""), 0f, -360f).apply {
            duration = 550
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                   // The flopped image appears after the reverse spin and before the final shrink
                   // back to scale 1.
                   binding.image.setImageResource(R.drawable.flop_card_flopped)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        val scaleDown = ValueAnimator.ofFloat(1.12f, 1f).apply {
            duration = 500
            addUpdateListener {
                scaleDownUpdate(binding, it)
            }
        }

        // Sequence: rotate, scale up, rotate back, scale down
        AnimatorSet().apply {
             playSequentially(rotate720, scaleUp, rotateMinus360, scaleDown)
             start()
             
             // Cancel the running shake and reset the card
             d.flopAnim?.cancel()
             // Cancelling the shake fires its listener, which writes STILLNESS and hands standby
             // on. RUNNING is set after that, so it overwrites STILLNESS. Scale and rotation are
             // reset because the shake may have stopped part way.
             binding.image.scaleX = 1f
             binding.image.scaleY = 1f
             binding.image.rotation = 0f
             d.setFlopAnimStatus(FlopAnimStatus.RUNNING)
             binding.image.isEnabled = false
             
             // On end: mark as flopped, back to STILLNESS, report the index
             addListener(object : Animator.AnimatorListener {
                 override fun onAnimationStart(animation: Animator) {}
                 // The listener is added after start() and still fires, because the set runs for
                 // about 2650 ms after starting.
                 override fun onAnimationEnd(animation: Animator) {
                     d.flopped = true
                     d.setFlopAnimStatus(FlopAnimStatus.STILLNESS)
                     binding.image.isEnabled = false // Explicitly disable on end
                     // indexOf is read when the sequence ends, so it reports the card's position
                     // at that time, or -1 if the card is no longer in the list.
                     flopListener.onIndexSelected(items.indexOf(d))
                 }
                 override fun onAnimationCancel(animation: Animator) {}
                 override fun onAnimationRepeat(animation: Animator) {}
             })
        }
    }
    
    companion object {
        /**
         * Both helpers copy the animator's current float into scaleX and scaleY alike, so the card
         * grows or shrinks evenly. They differ only in which animator feeds them.
         */
        private fun applyScaleUp(binding: ImageItemBinding, updatedAnimation: ValueAnimator) {
            val animatedValue = updatedAnimation.animatedValue as Float
            binding.image.scaleX = animatedValue
            binding.image.scaleY = animatedValue
        }
        private fun applyScaleDown(binding: ImageItemBinding, updatedAnimation: ValueAnimator) {
            val animatedValue = updatedAnimation.animatedValue as Float
            binding.image.scaleX = animatedValue
            binding.image.scaleY = animatedValue
        }
    }
}
