/*
 * Shows a full-screen, undimmed dialog that announces a coin reward, with a pulsing coin icon, a
 * spinning image, a count-up of the coin amount and the user's balance, plus a banner ad. The
 * amount arrives through newInstance's arguments and is read in initViews. Closing goes through
 * the overridden dismissAllowingStateLoss, which shrinks the icon before the real dismissal.
 * onDismiss then posts a CoinAmount event with the same amount on the EventBus.
 */
package app.reward.dialog

import eventbus.EventBus
import eventbus.ServiceLocator
import IxveTor.BaseBindingDialogFragment
import databinding.CoinRewardBinding
import utils.ActivityUtils
import ad.cache.AdEventListener
import ad.cache.AdPresenter as AdFlyweight
import ad.cache.NullChecks
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import account.deletion.AdLoginManager
import app.error.codes.BaseError
import app.permission.hideView
import app.permission.roundDouble
import app.permission.showView
import app.reward.CoinAmount
import app.util.StringDecoder as Strings
import app.widget.TextUpdateListener
import com.app.mobile.ui.core.R
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoinRewardDialog2 : BaseBindingDialogFragment<CoinRewardBinding>() {

    /**
     * Reward amount read from the arguments in initViews; posted again in onDismiss.
     */
    private var coinNum = 0

    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float = 0.0f

    override fun getScreenName(): String = Strings.decode("", "")

    companion object {

        fun newInstance(coinNum: Int): app.reward.dialog.CoinRewardDialog2 {
            return app.reward.dialog.CoinRewardDialog2().apply {
                val args = Bundle().apply {
                    putInt(Strings.decode("", ""), coinNum)
                }
                arguments = args
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CoinRewardBinding {
        return CoinRewardBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Missing arguments give 0, so the count-up and the posted event then carry zero.
        coinNum = arguments?.getInt(Strings.decode("", "")) ?: 0
        // With both outside taps and back presses disabled, only the close button ends the dialog.
        setCancelOnTouchOutside(false)
        isCancelable = false

        // The icon pops from 0.8 past 1.1 and settles at 1.0 over 500 ms.
        ValueAnimator.ofFloat(0.8f, 1.1f, 1.0f).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.coinIcon.scaleX = scale
                binding.coinIcon.scaleY = scale
            }
            duration = 500
            start()
        }

        // Animates one property of rotatingImage to 360 over 3.5 s; linear timing and infinite
        // restarts keep the speed constant.
        ObjectAnimator.ofFloat(binding.rotatingImage, Strings.decode("", ""), 360f).apply {
            duration = 3500
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            start()
        }

        // 文本动画
        lifecycleScope.launch {
            // The close button and the count-up start only 250 ms after the views are set up.
            delay(250)
            binding.closeButton.showView()
            // count the coin text up from 0 to the rewarded amount
            val number: Number = coinNum
            // For a reward of 50, the animated value runs from 0f to 50f over 700 ms, speeding up
            // toward the end.
            val animator = ValueAnimator.ofFloat(0f, number.toFloat()).setDuration(700)
            val format = Strings.decode("", "") + Strings.decode(if (number is Float) "" else "", "") + 'f'
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener(TextUpdateListener(binding.coinCountView, format))
            animator.start()
            // The balance is taskGold plus cbGold, or null when there is no user info.
            val gold = AdLoginManager.instance.userInfo?.run { taskGold + cbGold }
            // The second figure is the balance divided by 10000.0, passed to roundDouble(2); 25000
            // gives 2.5.
            binding.coinTotalText.text = getString(R.string.gold_balance_format, gold.toString(),
                ((gold ?: 0) / 10000.0).roundDouble(2).toString())
        }

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Requests slot 1040 at the banner_ad_width dimension with 0 height, tied to this dialog's
        // lifecycleScope; a failed load leaves the container as it was.
        AdSlotManager.instance.requestAd(1040,
            resources.getDimension(R.dimen.banner_ad_width).toInt(), 0, object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    binding.adContainer.showView()
                    adFlyweight.showAd(requireActivity(), binding.adContainer, RewardAdListener(this@CoinRewardDialog2))
                }

                override fun onAdFailed() {
                }
            }, lifecycleScope)
    }

    /**
     * Hides the ad container when showing fails or after a reward is reported.
     */
    class RewardAdListener(val dialog: CoinRewardDialog2) : AdEventListener {
        override fun onShown() {
        }

        override fun onAdFailed(adError: BaseError) {
            dialog.binding.adContainer.hideView()
        }

        override fun onRewarded(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
            dialog.binding.adContainer.hideView()
        }

        override fun onClosed() {
        }
    }

    override fun dismissAllowingStateLoss() {
        // Hiding the button first means a second tap cannot start another shrink animation.
        binding.closeButton.hideView()
        // The icon shrinks to zero over 300 ms, and only at its end does the parent's dismissal
        // run.
        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.coinIcon.scaleX = scale
                binding.coinIcon.scaleY = scale
            }
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    super@CoinRewardDialog2.dismissAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            start()
        }


    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Posted after the parent's dismissal with a delay of 0, carrying the amount this dialog
        // showed.
        val event = CoinAmount(coinNum)
        ServiceLocator.instance.get(EventBus::class.java).post(CoinAmount::class.java.name, event, 0L)
    }

    override fun onResume() {
        super.onResume()
        // Immersive mode is set again on each resume.
        ActivityUtils.setImmersive(requireActivity(), true)
    }
}
