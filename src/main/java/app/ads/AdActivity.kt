/*
 * Screen that shows a spinner and an animated loading view, asks the shared ad slot manager for
 * two ads and places each one in the layout when it loads. initViews starts both requests: the one
 * for the full-screen ad runs after a short delay, and the banner request starts at once. The
 * spinner stays up until the first ad arrives, since only that callback dismisses it. When the
 * screen is destroyed, it posts an AdActivityDestroyedEvent and a WalletPlaceholder through the
 * located EventBus.
 */
package app.ads

import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import IxveTor.RemoteConfigManager
import eventbus.EventBus
import eventbus.ServiceLocator
import databinding.ActivityAdBinding
import utils.ActivityUtils
import ad.cache.AdPresenter
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback
import ad.strategy.AdManager
import app.ads.ui.WalletPlaceholder
import app.dialog.SpinnerDialog
import app.permission.showView
import app.reward.dialog.AdLoader
import app.util.endecode
import app.ads.EmptyPlaceholder as AdActivityDestroyedEvent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdActivity : BaseHintActivity() {

    private val viewModel by viewModels<BaseViewModel>()
    private val binding by lazy { ActivityAdBinding.inflate(layoutInflater) }
    val spinnerDialog by lazy { SpinnerDialog() }

    override fun initViews() {
        ActivityUtils.setup(this, true)
        // The ratio is computed in float math, so 1 over 4 shows "0.25", and a zero denominator
        // gives Infinity or NaN instead of throwing.
        binding.ratioText.text = (RemoteConfigManager.getEffectiveConfig().numerator.toFloat() / RemoteConfigManager.getEffectiveConfig().denominator).toString()
        binding.closeButton.setOnClickListener { finish() }
        binding.skipButton.setOnClickListener { finish() }
        binding.loadingView.start()
        // The spinner opens before either request starts, and the full-screen ad's onAdLoaded
        // closes it.
        spinnerDialog.show(supportFragmentManager, "".endecode(""))
        // Request the interstitial one second after the screen opens
        lifecycleScope.launch {
            // The delay runs in lifecycleScope, so if the activity is destroyed within the second,
            // the coroutine is cancelled and no request is made.
            delay(1000L)
            showInterstitialAd()
        }
        showBannerAd()
    }

    override fun getPresenter(): BaseViewModel = viewModel
    override fun getScreenName(): String = "".endecode("")
    override fun getViewBinding(): ActivityAdBinding = binding

    fun showInterstitialAd() {
        AdManager.AdSlotManager.getInstanceLazy().requestAd(
            1020,
            lifecycleScope = lifecycleScope,
            adLoadCallback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    adFlyweight.showAd(this@AdActivity, binding.rootLayout, null)
                    // This variant does not throw if the activity has already saved its state.
                    spinnerDialog.dismissAllowingStateLoss()
                }
                override fun onAdFailed() {}
            }
        )
    }

    fun showBannerAd() {
        Analytics.recordAndForwardFirst(getScreenName() + "".endecode(""))
        AdManager.AdSlotManager.getInstanceLazy()
            .requestAd(1040, resources.getDimension(R.dimen.ad_banner_size).toInt(), 0,
                adLoadCallback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        // The container is made visible only after a banner has loaded.
                        binding.adContainer.showView()
                        adFlyweight.showAd(this@AdActivity, binding.adContainer, null)
                    }
                    override fun onAdFailed() {

                    }

                },
                lifecycleScope = lifecycleScope
            )
    }

    override fun onDestroy() {
        super.onDestroy()

        val destroyedEvent = AdActivityDestroyedEvent()
        val eventBus = ServiceLocator.getService(EventBus::class.java)
        // The event is keyed by its class name and sent with a delay of 0.
        eventBus.notifyMessage(AdActivityDestroyedEvent::class.java.name, destroyedEvent, 0L)
        val walletPlaceholder = WalletPlaceholder()
        val placeholderEventBus = ServiceLocator.getService(EventBus::class.java)
        val placeholderName = WalletPlaceholder::class.java.name
        AdLoader.requestAd("", "",
            placeholderName, placeholderEventBus, placeholderName, walletPlaceholder, 0L)
    }
}
