/*
 * Shows a full-screen dialog that cannot be cancelled and offers a rewarded ad. When its entrance
 * animation ends, it preloads slot 2000, and the accept button requests that same slot with this
 * fragment as the load callback. A loaded ad is shown with this fragment as its event listener, so
 * close, reward, show and error events all come back here. On reward, it sets a zero time one day
 * past the current server hour and opens PromoDialogFragment. When the promo's activity is ready,
 * it requests slot 1020 and dismisses this dialog.
 */
package app.ads.ui

import app.permission.ToastHelper as ErrorReporter
import IxveTor.ActivityListener
import IxveTor.BaseBindingDialogFragment
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.animation.createDialogEnterAnimator
import app.animation.createHandWaveAnimator
import app.animation.createScaleDownAnimator
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.permission.showView
import app.permission.truncateToHour
import app.util.StringDecoder as Strings
import databinding.WalletItemLayoutBinding
import app.net2.ServerClock as ProcessLive
import app.reward.TaskCoordinator
import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.timer.setTimeOut
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

class AdDialogFragment : BaseBindingDialogFragment<WalletItemLayoutBinding>(), AdLoadCallback, AdEventListener {

    /**
     * Read once on first use; it is false when the fragment has no arguments bundle.
     */
    private val argumentFlag by lazy {
        arguments?.getBoolean(Strings.Lookup.decode("", "")) ?: false
    }

    override fun getScreenName(): String = Strings.Lookup.decode("", "")

    override fun getDimAmount(): Float = 0.0f

    override fun getWindowHeight(): Int = -1

    override fun getWindowWidth(): Int =-1

    override fun initViews() {
        // Together these block closing by an outside touch or the back key, so the delayed cancel
        // button is the plain way out.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        startIntroAnimation()

        binding.acceptButton.setOnClickListener {
            Analytics.EventReporter.instance.recordAndForwardFourth(Strings.Lookup.decode("", ""))

            notifyHostPaused()
            // This fragment is passed as the callback, so the result arrives in onAdLoaded or
            // onAdFailed below.
            AdSlotManager.getInstance().requestAd(2000, activity = this, lifecycleScope = lifecycleScope)

        }

        binding.cancelButton.setOnClickListener { dismissAllowingStateLoss() }

        // Show the cancel button after a short delay
        setTimeOut(delay = 3) {
            binding.cancelButton.showView()
        }
    }

    override fun onClosed() {
        notifyHostDismissed()
    }

    override fun onAdLoaded(adFlyweight : AdPresenter) {
        notifyHostDismissed()

        val activity = requireActivity()
        // Passing this as the listener sends onClosed, onRewarded, onShown and onError back to
        // this fragment.
        adFlyweight.showAd(activity, binding.rootLayout, this)
    }

    override fun onAdFailed() {
        notifyHostDismissed()
        ErrorReporter.report("", "", AppGlobals)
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


        // The server time is cut down to the hour and one day is added in milliseconds; for
        // example, 10:37 becomes 10:00 the next day.
        val nextHour = truncateToHour(ProcessLive.ServerClock.getServerTimeMillis()) + 3600000 * 24
        TaskCoordinator.setZeroTime(input = nextHour)

        // Create PromoDialogFragment
        val promoDialogFragment = PromoDialogFragment()
        // Runs once the promo dialog reports that its activity is ready, after this dialog has
        // handed off.
        promoDialogFragment.dismissListener = object : ActivityListener{
            override fun onActivityReady(activity: FragmentActivity) {
                AdSlotManager.getInstance().requestAd(1020, activity = object :
                    AdLoadCallback {
                    override fun onAdFailed() {}

                    override fun onAdLoaded(adFlyweight : AdPresenter) {
                        // Uses the promo's activity because this dialog dismisses itself at the
                        // end of the callback.
                        val activity = promoDialogFragment.requireActivity()
                        adFlyweight.showAd(activity, binding.rootLayout, null)
                    }
                }, lifecycleScope = promoDialogFragment.lifecycleScope)

                // Drop this dialog's own listener when the argument flag is set
                if (argumentFlag) {
                    dismissListener = null
                }
                // Dismiss AdDialogFragment
                dismissAllowingStateLoss()
            }
        }
        // Show PromoDialogFragment
        val fragmentManager = activity?.supportFragmentManager ?: return
        // This is reached only while the fragment still has an activity; otherwise the method has
        // already returned and no promo is shown.
        promoDialogFragment.show(fragmentManager, Strings.Lookup.decode("", ""))
    }

    private fun startIntroAnimation() {
        // All three animators are built now, but only the enter animator starts here; the other
        // two wait for it to finish.
        val scaleAnimator = createScaleDownAnimator(binding.iconImage)
        val handWaveAnimatorSet = createHandWaveAnimator(binding.leftImage, binding.rightImage)
        val enterAnimator = createDialogEnterAnimator(binding.waveLayer)
        enterAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) = Unit
            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationRepeat(animator: Animator) = Unit

            override fun onAnimationEnd(animator: Animator) {
                scaleAnimator.start()
                handWaveAnimatorSet.start()
                // This preloads the same slot that the accept button later requests.
                AdSlotManager.getInstance().preloadAd(slotId = 2000)

            }
        })
        enterAnimator.start()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WalletItemLayoutBinding {
        // Passing false inflates the view without attaching it to the container, which only
        // supplies layout parameters.
        return WalletItemLayoutBinding.inflate(inflater, container, false)
    }

    override fun onShown() {

    }

    override fun onError(adError : BaseError) {
    }

}
