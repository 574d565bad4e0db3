/*
 * Shows a full-screen ad at launch and finishes itself on load failure, show failure or reward.
 * initViews requests slot 1023 tied to the lifecycle scope. On load it clears a stored flag,
 * releases the slot and shows the ad in the binding's container. Each outcome is logged as the
 * screen name plus a suffix and sets FirstTaskManager.novice, which is true only when the ad is
 * shown and false on failure or reward. Back presses do nothing, so the screen leaves only through
 * finish() or system teardown, and teardown resets AppState.started.
 */
package app.options

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks.checkNonNullStrings as mustBeNonNull
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.ads.AppState
import app.ads.FirstTaskManager
import app.error.codes.BaseError
import app.util.StringDecoder.decode
import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import databinding.SplashBinding
import app.settings.SettingsProvider as AppSettings
import utils.ActivityUtils
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

class SplashActivity : BaseHintActivity() {

    /**
     * The extra is read once, on first use. When the intent lacks it, type is 1, so the screen
     * name ends in 1.
     */
    private val typeLazy = lazy { intent.getIntExtra(decode("", ""), 1) }
    private val type get() = typeLazy.value
    /**
     * Every analytics event below is this name plus a suffix, so events are split by launch type.
     */
    override fun getScreenName() = decode("", "") + type

    private val bindingLazy = lazy { SplashBinding.inflate(layoutInflater) }
    override fun getViewBinding(): SplashBinding = bindingLazy.value

    private val adViewModelLazy = viewModels<BaseViewModel>()
    override fun getPresenter(): BaseViewModel = adViewModelLazy.value

    override fun initViews() {
        ActivityUtils.setFullscreen(this@SplashActivity, true)
        AdSlotManager.getInstance().requestAd(
            1023,
            callback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    Analytics.reportEigth(getScreenName() + decode("", ""))
                    AppSettings.getInstance()
                        .putBoolean(decode("", ""), false)
                    // The same slot id used for the request is released as soon as the ad loads,
                    // before it is shown.
                    AdSlotManager.getInstance()
                        .releaseAd(1023)
                    val root = getViewBinding().adContainer
                    adFlyweight.showAd(
                        this@SplashActivity, root,
                        object : AdEventListener {
                            override fun onShown() {
                                Analytics.reportTenth(getScreenName() + decode("", ""))
                                FirstTaskManager.novice = true
                            }

                            override fun onAdFailed(adError: BaseError) {
                                Analytics.reportError(getScreenName() + decode("", ""))
                                FirstTaskManager.novice = false
                                finish()
                            }

                            // Closing only logs. Unlike failure and reward, it neither finishes
                            // the activity nor changes novice.
                            override fun onClosed() {
                                Analytics.reportEleventh(getScreenName() + decode("", ""))
                            }

                            override fun onRewarded(
                                uuid: String, slotId: Int, platformId: Int,
                                adId: String, price: Long, adActivityTime: Long,
                                requestId: String
                            ) {
                                mustBeNonNull(
                                    "", "", uuid, "", "", adId,
                                    "", "", requestId
                                )
                                Analytics.reportRewarded(getScreenName() + decode("", ""))
                                FirstTaskManager.novice = false
                                finish()
                            }

                        })
                }

                override fun onAdFailed() {
                    // A load failure logs through the same reportEigth call as a successful load,
                    // then finishes with novice set to false.
                    Analytics.reportEigth(getScreenName() + decode("", ""))
                    FirstTaskManager.novice = false
                    finish()
                }
            },
            scope = lifecycleScope
        )
    }

    override fun onBackPressed() {
        // Back presses are ignored on this screen.
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, whichever path ended the screen.
        AppState.started = false
    }

}
