/*
 * Binds each ProgressItem to a row and picks the icon from its status code, while moving the steps
 * forward in turn. Binding a status-2 row starts a one-second spin that repeats five more times.
 * When it ends, that step becomes 3 and the next becomes 2, and a full rebind starts the next
 * spin.
 */
package app.dialog

import IxveTor.BaseListAdapter
import databinding.ItemStepBinding
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R

class StepAdapter(context: Context) : BaseListAdapter<ProgressItem, ItemStepBinding>(context) {

    override fun bindItem(viewBinding: ItemStepBinding, data: ProgressItem) {
        viewBinding.title.text = data.title
        when (data.status) {
            1 -> {
                viewBinding.icon.setImageDrawable(
                    context.getDrawable(R.drawable.ic_step_pending))
            }
            2 -> {
                viewBinding.icon.setImageDrawable(
                    context.getDrawable(R.drawable.ic_step_loading))
                // indexOf uses data-class equality, so it returns the first item with the same
                // status and title.
                animateThenAdvance(viewBinding.icon, items.indexOf(data))
            }
            3 -> {
                viewBinding.icon.setImageDrawable(
                    context.getDrawable(R.drawable.ic_step_done))
            }
            else -> {
                // Unknown codes fall back to the pending icon.
                viewBinding.icon.setImageDrawable(
                    context.getDrawable(R.drawable.ic_step_pending))
            }
        }
    }

    fun animateThenAdvance(image: ImageView, position: Int) {
        val animator = ObjectAnimator.ofFloat(image, Strings.DECODE("", ""), 0f, 360f)
        animator.duration = 1000L
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Mark this step done and start the next one
                items[position].status = 3
                // Stops at index 2, the last of the three items LoadingDialog supplies, so no next
                // step is touched there.
                if (position < 2) {
                    items[position + 1].status = 2
                }
                notifyDataSetChanged()
            }
        })
        // Five repeats give six turns, so each step runs for about six seconds before the next one
        // starts.
        animator.repeatCount = 5
        animator.start()
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemStepBinding {
        return ItemStepBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
