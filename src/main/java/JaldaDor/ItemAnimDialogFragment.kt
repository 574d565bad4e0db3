/*
 * Shows a full-screen dialog with three tappable menu items, animates them in, and then keeps them
 * pulsing. initViews sets up the adapter and grid spacing, then builds four ValueAnimators. The
 * first fades in the header and footer while scaling up every attached list child, and its end
 * listener launches a coroutine that starts the three per-item pulse animators one after another.
 * Each pulse animator restarts itself from its own end listener, so the three loop independently
 * on lifecycleScope. Tapping any item reports an event and replaces this dialog with
 * AwardDialogFragment.
 */
package JaldaDor

import databinding.DialogMenuBinding
import databinding.MenuItemBinding
import IxveTor.BaseBindingDialogFragment
import IxveTor.BaseListAdapter
import IxveTor.GridSpacingDecoration
import utils.ActivityUtils
import ads.action.EventReporter
import app.util.StringDecoder
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ItemAnimDialogFragment : BaseBindingDialogFragment<DialogMenuBinding>() {
    override fun getScreenName(): String = StringDecoder.decode("", "")

    /**
     * A zero dim amount leaves the content behind the full-screen window undimmed.
     */
    override fun getDimAmount(): Float = 0f

    override fun getWindowHeight(): Int = MATCH_PARENT

    override fun getWindowWidth(): Int = MATCH_PARENT

    override fun initViews() {
        ActivityUtils.setStatusBarLight(requireActivity(), false)
        // Outside taps and back presses are both blocked, so tapping an item, which dismisses
        // through replaceWithThanks, is the only way out shown here.
        setCancelOnTouchOutside(false)
        setCancelable(false)
        binding.recyclerView.adapter = MenuAdapter(requireContext())
        // The same pixel value is passed for both gap arguments, and toInt truncates the float
        // dimension, so 12.6 px becomes 12.
        val spacing = resources.getDimension(R.dimen.grid_item_spacing).toInt()
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                3,
                spacing,
                spacing,
                false
            )
        )
        // 标题和底部淡入，所有列表子View从0.1放大至正常大小
        // 等待70ms后让第一行左边view放大到1.05，然后回弹到正常大小
        // 再等待170ms后让第一行中间view放大到1.05，然后回弹到正常大小
        // 再等待170ms后让第一行右边view放大到1.05，然后回弹到正常大小
        // 每个view的动画结束后等待400ms再重复播放
        val outAnimator: ValueAnimator = ValueAnimator.ofFloat(0.1f, 1.0f)
        // childCount is read on every frame, so each update scales whichever item views are
        // attached at that moment.
        outAnimator.addUpdateListener { animation: ValueAnimator ->
            val value: Float = animation.animatedValue as Float
            binding.headerView.alpha = value
            binding.footerView.alpha = value
            for (i in 0 until binding.recyclerView.layoutManager!!.childCount) {
                binding.recyclerView.layoutManager?.getChildAt(i)?.scaleX = value
                binding.recyclerView.layoutManager?.getChildAt(i)?.scaleY = value
            }
        }
        // With tension 1.25 the overshoot carries the value slightly past 1.0 before it settles,
        // so the items briefly grow beyond normal size.
        outAnimator.setInterpolator(OvershootInterpolator(1.25f))
        outAnimator.duration = 400

        // In the keyframes 1, 1.05, 1, the peak sits at animated fraction 0.5.
        // AccelerateInterpolator gives fraction = t², so the peak comes at t ≈ 0.707, about 354 ms
        // into the 500 ms run, and the shrink back is quicker than the growth.
        val anim0: ValueAnimator = ValueAnimator.ofFloat(1f, 1.05f, 1f)
        anim0.duration = 500
        anim0.addUpdateListener { animation: ValueAnimator ->
            val value: Float = animation.animatedValue as Float
            // Index 0 is the first attached child view, which is the top-left item only while the
            // list is unscrolled.
            binding.recyclerView.layoutManager?.getChildAt(0)?.scaleX = value
            binding.recyclerView.layoutManager?.getChildAt(0)?.scaleY = value
        }
        anim0.setInterpolator(AccelerateInterpolator())
        anim0.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }

            // Restarting the same animator gives a cycle of about 900 ms (a 500 ms run plus a 400
            // ms wait). All three pulse animators share this period, so their 170 ms offsets carry
            // over into later repeats. The coroutine runs in lifecycleScope, so any pending
            // restart is cancelled when the fragment is destroyed.
            override fun onAnimationEnd(animator: Animator) {
                lifecycleScope.launch {
                    delay(400)
                    animator.start()
                }
            }

            override fun onAnimationCancel(animator: Animator) {

            }
        })
        val anim1: ValueAnimator = ValueAnimator.ofFloat(1f, 1.05f, 1f)
        anim1.duration = 500
        anim1.addUpdateListener { animation: ValueAnimator ->
            val value: Float = animation.animatedValue as Float
            binding.recyclerView.layoutManager?.getChildAt(1)?.scaleX = value
            binding.recyclerView.layoutManager?.getChildAt(1)?.scaleY = value
        }
        anim1.setInterpolator(AccelerateInterpolator())
        anim1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                lifecycleScope.launch {
                    delay(400)
                    animator.start()
                }
            }

            override fun onAnimationCancel(animator: Animator) {

            }
        })
        val anim2: ValueAnimator = ValueAnimator.ofFloat(1f, 1.05f, 1f)
        anim2.duration = 500
        anim2.addUpdateListener { animation: ValueAnimator ->
            val value: Float = animation.animatedValue as Float
            binding.recyclerView.layoutManager?.getChildAt(2)?.scaleX = value
            binding.recyclerView.layoutManager?.getChildAt(2)?.scaleY = value
        }
        anim2.setInterpolator(AccelerateInterpolator())
        anim2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                lifecycleScope.launch {
                    delay(400)
                    animator.start()
                }
            }

            override fun onAnimationCancel(animator: Animator) {

            }
        })
        outAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            // The delays run one after another inside a single coroutine, so each counts from the
            // previous start. The entrance animation ends at 400 ms, anim0 starts near 470 ms,
            // anim1 near 640 ms and anim2 near 810 ms.
            override fun onAnimationEnd(animation: Animator) {
                lifecycleScope.launch {
                    delay(70)
                    anim0.start()
                    delay(170)
                    anim1.start()
                    delay(170)
                    anim2.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }
        })
        // Only outAnimator is started directly; the pulse animators are started solely from its
        // end listener.
        outAnimator.start()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogMenuBinding {
        return DialogMenuBinding.inflate(inflater, container, false)
    }

    /**
     * The adapter is an inner class so its click handler can reach the enclosing fragment to
     * remove and dismiss it.
     */
    inner class MenuAdapter(
        context: Context
    ) : BaseListAdapter<Any, MenuItemBinding>(context) {
        init {
            // Three placeholder entries produce exactly three item views, which match the child
            // indices 0 to 2 targeted by the pulse animators. Their content is never read, because
            // bindItem ignores data.
            setItems(listOf("", "", ""))
        }

        override fun bindItem(viewBinding: MenuItemBinding, data: Any) {
            viewBinding.root.setOnClickListener {
                replaceWithThanks(it)
            }
        }

        override fun createBinding(parent: ViewGroup, viewType: Int): MenuItemBinding {
            return MenuItemBinding.inflate(LayoutInflater.from(getContext()), parent, false)
        }

        /**
         * Removing this dialog and adding AwardDialogFragment happen in one transaction. The
         * state-loss-allowing commit avoids the exception a plain commit throws once the activity
         * has saved its state.
         */
        private fun replaceWithThanks(view: View) {
            EventReporter.instance.recordAndForward(StringDecoder.decode("", ""))
            requireActivity().supportFragmentManager.beginTransaction()
                .remove(this@ItemAnimDialogFragment)
                .add(AwardDialogFragment(), StringDecoder.decode("", ""))
                .commitAllowingStateLoss()
            // The commit only schedules the transaction, so the removal may not have run yet when
            // this dismiss is called.
            dismissAllowingStateLoss()
        }
    }

}
