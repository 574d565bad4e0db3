package app.ads

import ad.banner.DeviceChecker
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback as AdLoadListener
import ads.loader.AdSlotManager
import android.content.pm.ActivityInfo
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.error.codes.BaseError
import app.reward.dialog.RootChecker
import app.util.StringDecoder as Strings
import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import databinding.ActivityInterstitialAdBinding
import envcheck.AppInfo
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import utils.ActivityUtils

/**
 * 加载广告并在当前页面展示,结束时以结果 1012 关闭页面
 */
class InterstitialAdActivity : BaseHintActivity() {

    private val viewModel: BaseViewModel by viewModels()

    /**
     * Inflated once on first access, and the synchronized mode gives concurrent first reads the
     * same instance; getViewBinding and the ad container lookup both read it.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityInterstitialAdBinding.inflate(layoutInflater)
    }

    /**
     * Prefix of every analytics event name sent from this screen.
     */
    override fun getScreenName() = Strings.StringDecoder.decode(
        "",
        ""
    )

    override fun getPresenter() = viewModel

    /**
     * Decides whether an ad is shown at all; each load failure, display failure, close or reward
     * path leaves through finishWithResult.
     */
    override fun initViews() {
        ActivityUtils.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, true)
        // An enabled callback with an empty handler swallows back presses while this activity is
        // started, so the user cannot leave until the ad flow calls finishWithResult.
        onBackPressedDispatcher.addCallback(this, BlockBackCallback())

        AnalyticsTracker.getInstance().start()

        // An ad is requested only in release builds on devices the checkers report as neither
        // emulators nor rooted; otherwise the activity closes at once without loading anything.
        if (AppInfo.isRelease() && !DeviceChecker.isEmulator() && !RootChecker.isRooted()) {
            Analytics.EventReporter.instance.recordAndForwardSecond(getScreenName() + Strings.StringDecoder.decode("", ""))
            AdSlotManager.getInstanceLazy().requestAd(
                1012,
                listener = object : AdLoadListener {
                    override fun onSuccess(adFlyweight: AdPresenter) {
                        Analytics.EventReporter.instance.recordAndForwardFourth(getScreenName() + Strings.StringDecoder.decode("", ""))
                        AdSlotManager.getInstanceLazy().consumeAd(1020)
                        // Loading can finish while the activity is paused, so withResumed suspends
                        // until it is resumed before touching views; if the activity is destroyed
                        // first the block is cancelled and showAd never runs.
                        lifecycleScope.launch {
                            lifecycle.withResumed {
                                // The binding's container view is the host the presenter shows the
                                // ad in.
                                val container = getViewBinding().container
                                adFlyweight.showAd(this@InterstitialAdActivity, container, object : AdEventListener {
                                    override fun onShown() {
                                        Analytics.EventReporter.instance.recordAndForwardEighth(getScreenName() + Strings.StringDecoder.decode("", ""))
                                    }

                                    // A display failure ends the screen the same way a normal
                                    // close does, and records the same event.
                                    override fun onFailed(adError: BaseError) {
                                        Analytics.EventReporter.instance.recordAndForwardSixth(getScreenName() + Strings.StringDecoder.decode("", ""))
                                        finishWithResult()
                                    }

                                    override fun onClosed() {
                                        Analytics.EventReporter.instance.recordAndForwardSixth(getScreenName() + Strings.StringDecoder.decode("", ""))
                                        finishWithResult()
                                    }

                                    // A reward ends the flow at once; the reward details are only
                                    // null-checked here, not stored or passed on.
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
                                        Analytics.EventReporter.instance.recordAndForwardTenth(getScreenName() + Strings.StringDecoder.decode("", ""))
                                        finishWithResult()
                                    }

                                })
                            }
                        }
                    }

                    // A load failure also ends the screen, so the caller does not wait for an ad
                    // that will not come.
                    override fun onFailed() {
                        Analytics.EventReporter.instance.recordAndForwardFourth(getScreenName() + Strings.StringDecoder.decode("", ""))
                        finishWithResult()
                    }
                },
                lifecycleScope = lifecycleScope
            )


        } else {
            // Debug builds, emulators and rooted devices get the result immediately.
            finishWithResult()
        }
    }

    override fun getViewBinding() = binding

    /**
     * The caller receives 1012 whether the ad was shown and closed, rewarded or failed, so the
     * result code alone does not tell these outcomes apart.
     */
    fun finishWithResult() {
        setResult(1012)
        finish()
    }

    /**
     * Declared nested rather than inner, so it holds no reference to the activity.
     */
    class BlockBackCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // 不做处理
        }
    }
}
