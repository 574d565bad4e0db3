/*
 * Shows a screen with four header buttons and an ad area, reporting each user action and ad event
 * to analytics. initViews colours the system status bar, lowers the statusBar view below it, makes
 * this activity the click listener for all four buttons, logs a screen event and requests an ad.
 * onClick picks a branch by which button was tapped; every branch logs an event and finishes the
 * activity. AdListenerImpl reports what happens to the shown ad.
 */
package app.about

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import ads.action.EventReporter as Analytics
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import databinding.ActivitySplashBinding
import app.error.codes.BaseError
import app.permission.PackageUtils
import app.util.StringDecoder
import utils.ActivityUtils
import app.web.ChooserLauncher

class SplashActivity : BaseHintActivity(), View.OnClickListener {
    private val viewModel: BaseViewModel by viewModels()
    /**
     * Built on first access and reused, so every getViewBinding call returns the same views that
     * the listeners were attached to.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivitySplashBinding.inflate(
            layoutInflater
        )
    }
    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getPresenter(): BaseViewModel {
        return viewModel
    }

    override fun getViewBinding(): ActivitySplashBinding = binding


    override fun initViews() {
        // The cast on the statusBar layout params throws ClassCastException unless its parent is a
        // ConstraintLayout; the top margin equals the system status bar height so the view sits
        // just below it.
        ActivityUtils.setStatusBarColor(this,
            Color.parseColor(StringDecoder.decode("", "")),true)
        (getViewBinding().statusBar.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            0, ActivityUtils.getStatusBarHeight(this), 0, 0
        )

        getViewBinding().statusBar.setup()
        getViewBinding().backButton.setOnClickListener(this)
        getViewBinding().shareButton.setOnClickListener(this)
        getViewBinding().settingsButton.setOnClickListener(this)
        getViewBinding().permissionButton.setOnClickListener(this)
        Analytics.recordAndForwardFourth(getScreenName() + StringDecoder.decode("", ""))
        // Requests the ad for slot 1020 and shows it in the ad container once loaded
        AdSlotManager.instanceLazy.requestAd(1020, callback = object :
            AdLoadCallback {
            // Each successful load gets a fresh AdListenerImpl, and the ad is placed into
            // adContainer of this activity.
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                Analytics.recordAndForwardFifth(getScreenName() + StringDecoder.decode("", ""))
                adFlyweight.showAd(
                    this@SplashActivity,
                    getViewBinding().adContainer,
                    AdListenerImpl()
                )
            }
            // A failed load is logged through the same method as a successful one, with its own
            // decoded suffix.
            override fun onAdFailed() {
                Analytics.recordAndForwardFifth(getScreenName() + StringDecoder.decode("", ""))
            }
        }, scope = lifecycleScope)
    }

    /**
     * Compares against the bound button views; a null view or any other view matches no branch and
     * does nothing.
     */
    override fun onClick(v: View?) {
        if (v == getViewBinding().backButton) {
            Analytics.recordAndForwardSixth(getScreenName() + StringDecoder.decode("", ""))
            finish()
        } else if (v == getViewBinding().shareButton) {
            // The chooser is opened before finish, so the activity closes while the chooser is
            // shown.
            ChooserLauncher.openChooser(this)
            Analytics.recordAndForwardSixth(getScreenName() + StringDecoder.decode("", ""))
            finish()
        } else if (v == getViewBinding().settingsButton) {
            Analytics.recordAndForwardSixth(getScreenName() + StringDecoder.decode("", ""))
            finish()
        }else if (v == getViewBinding().permissionButton) {
            Analytics.recordAndForwardSixth(getScreenName() + StringDecoder.decode("", ""))
            // App settings are opened first, then this screen finishes.
            PackageUtils.openAppSettings(this)
            finish()
        }
    }

    /**
     * Declared inner so its callbacks can reach getScreenName of the enclosing activity.
     */
    private inner class AdListenerImpl : AdEventListener {
        override fun onShown() {
            Analytics.recordAndForwardEighth(getScreenName() + StringDecoder.decode("", ""))
        }

        override fun onAdFailedToLoad(adError: BaseError) {
            Analytics.recordAndForwardTenth(getScreenName() + StringDecoder.decode("", ""))
        }

        /**
         * Closing the ad is logged with the same method as a load failure.
         */
        override fun onClosed() {
            Analytics.recordAndForwardTenth(getScreenName() + StringDecoder.decode("", ""))
        }

        override fun onRewarded(
            uuid: String, slotId: Int, platformId: Int, adId: String,
            price: Long, adActivityTime: Long, requestId: String
        ) {
            // Only uuid, adId and requestId are passed to the check; slotId, platformId, price and
            // adActivityTime go unused here.
            NullChecks.checkNonNullStrings(
               "",
                "",
                uuid,
                "",
                "",
                adId,
                "",
                "",
                requestId
            )
            Analytics.recordAndForwardEleventh(getScreenName() + StringDecoder.decode("", ""))
        }
    }
}
