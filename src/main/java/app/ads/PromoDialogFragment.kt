/*
 * Shows a dimmed promo dialog with a pop-in layer, a pulsing hand button, a countdown label and a
 * native ad that loads later. Lifecycle-scoped coroutines set the timing: the layer appears after
 * 200 ms, the ad is requested after 3 s, and the countdown of 7 ends by auto-clicking the hand
 * button. The hand button's clickable flag is shared state that decides whether that auto-click
 * happens. Each button records an event and dismisses the dialog; the store button starts an
 * intent, while the hand button shows viewModel's dialog.
 */
package app.ads

import ad.cache.AdPresenter as AdFlyweight
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import app.animation.createScalePulseAnimator
import app.databinding.PromoDialogBinding
import app.permission.CoroutineLauncher
import app.permission.showView
import text.StringFieldAppender
import app.sound.SoundPlayer
import app.util.StringDecoder
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PromoDialogFragment : BaseViewBindingActivity<PromoDialogBinding>() {

    /**
     * Built on first access, which in this class happens only in the hand button's click handler.
     */
    val viewModel by lazy { AdPromptDialog() }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun getDimAmount(): Float = 0.8f

    override fun initViews() {
        SoundPlayer.play(R.raw.Bc252Bc7ccc)
        binding.storeButton.setOnClickListener { view ->
            binding.handButton.isClickable = false

            EventReporter.instance.recordEvent(getScreenName() + StringDecoder.decode("", ""))

            val intent = Intent(StringFieldAppender.buildActionString(StringBuilder(), context?.packageName, "", ""))
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            intent.addCategory(StringDecoder.decode("", ""))
            // With no attached context, both the package name above and this call are skipped, but
            // the dialog is still dismissed.
            context?.startActivity(intent)
            dismissAllowingStateLoss()
        }
        lifecycleScope.launch {
            delay(200)
            binding.layer.showView()
            lifecycleScope.launch {
                // Keyframes 0.75 → 1.1 → 1 over 450 ms, each segment about 225 ms, so the layer
                // overshoots full size before settling at 1.
                val animator = ValueAnimator.ofFloat(0.75f, 1.1f, 1f)
                animator.duration = 450
                animator.interpolator = LinearInterpolator()
                animator.addUpdateListener {
                    // Applying one value to both axes keeps the scaling uniform.
                    binding.layer.scaleX = it.animatedValue as Float
                    binding.layer.scaleY = it.animatedValue as Float
                }
                animator.start()
            }
        }
        createScalePulseAnimator(binding.handButton).start()
        // 7-second countdown; when it ends the hand button is clicked automatically
        CoroutineLauncher.instance.startCountdown(7, lifecycleScope, {
            // Called with each value the countdown passes in.
            binding.countText.text = it.toString() + StringDecoder.decode("", "")
        }, onFinish = {
            if (binding.handButton.isClickable)
                binding.handButton.performClick()
            EventReporter.instance.recordEvent(getScreenName() + StringDecoder.decode("", ""))
        })

        lifecycleScope.launch {
            delay(3000)
            loadNativeAd()
        }

        binding.handButton.setOnClickListener {
            EventReporter.instance.recordEvent(getScreenName() + StringDecoder.decode("", ""))
            // Cleared before showing the dialog, so a second tap or the countdown's end cannot
            // show it twice.
            it.isClickable = false
            viewModel.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            dismissAllowingStateLoss()
        }
    }

    override fun setupViews() {
        // Starting unclickable also means the countdown's onFinish will not auto-click it.
        binding.handButton.isClickable = false
        activity?.let {
            TaskDialogs.showEntryDialog(it)
            FirstTaskManager.instance.novice = false
        }
        lifecycleScope.launch {
            delay(300)
            dismissAllowingStateLoss()
        }
    }

    fun loadNativeAd() {
        val logTag = getScreenName() + StringDecoder.decode("", "")

        EventReporter.instance.recordEventLog(logTag)
        // 1042 is the ad slot id
        AdSlotManager.getInstanceLazy().requestAd(1042, resources.getDimension(R.dimen.H4916nnnnnH).toInt(), 0, object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                binding.adCard.showView()
                // The card is made visible first so the ad renders into a shown container.
                adFlyweight.showAd(requireActivity(), binding.adCard, null)
                AdSlotManager.getInstanceLazy().refreshAdSlot(1042, resources.getDimension(R.dimen.H4916nnnnnH).toInt())
            }

            // A failed load leaves adCard as it was.
            override fun onAdFailed() {

            }

        }, lifecycleScope)
    }

    override fun getWindowWidth(): Int {
        return -1
    }

    override fun getWindowHeight(): Int {
        return -1
    }
    
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PromoDialogBinding {
        // Passing false inflates without attaching to container, which only supplies layout
        // parameters.
        return PromoDialogBinding.inflate(inflater, container, false)
    }
}
