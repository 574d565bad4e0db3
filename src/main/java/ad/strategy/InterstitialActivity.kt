/*
 * Shows a full-screen ad over a transparent window for the slot id passed in the launching intent,
 * and finishes at once when no slot is given or no candidate ad is available. onCreate asks
 * AdSlotManager for an ad, reveals the container and hands it to the AdPresenter. AdCallbacks then
 * passes shown, failure, close and reward events to AdManager, and finishes the activity on
 * failure or reward. Transitions are turned off on entry and in finish, so the activity appears
 * and vanishes without animation.
 */
package ad.strategy

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import utils.ActivityUtils
import app.error.codes.BaseError
import app.permission.showView
import app.util.StringDecoder
import com.app.mobile.ui.core.R
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup

class InterstitialActivity : Activity() {
    
    /**
     * Slot id, read once from the intent; 0 means absent and makes onCreate finish.
     */
    private val extraInt by lazy {
        intent.getIntExtra(StringDecoder.decode("", ""), 0)
    }
    /**
     * When true, the candidate check is skipped and the ad is requested directly.
     */
    private val extraBoolean by lazy {
        intent.getBooleanExtra(StringDecoder.decode("", ""), false)
    }
    private val adContainer by lazy {
        findViewById<ViewGroup>(R.id.E953eeeee2E)!!
    }

    /**
     * Turns off the exit animation after every finish, including the ones triggered from
     * AdCallbacks.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.B2984ttttBt)
        overridePendingTransition(0, 0)

        window.apply {
            // The transparent background and bars keep the activity invisible until the ad
            // container is shown.
            setBackgroundDrawable(ColorDrawable(0))
            statusBarColor = 0
            navigationBarColor = 0
        }

        ActivityUtils.setFullscreen(this, true)
        // SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = 1280
        overridePendingTransition(0, 0)

        // Example: slot 0 finishes; slot 5 with the flag false and no candidate ad of size 0 by 0
        // also finishes; any other case requests the ad.
        if (extraInt == 0) {
            finish()
        } else if (!extraBoolean && !AdSlotManager.getInstanceLazy().hasCandidateAdWithSize(extraInt, 0, 0)) {
            finish()
        } else {
            // On load the container is made visible before showAd draws into it; if loading fails
            // the activity finishes.
            AdSlotManager.getInstanceLazy().requestAd(extraInt, callback = object : AdLoadCallback {
                override fun onAdLoaded(adPresenter: AdPresenter) {
                    adContainer.showView()
                    adPresenter.showAd(this@InterstitialActivity, adContainer, AdCallbacks(this@InterstitialActivity))
                }

                override fun onAdFailed() {
                    finish()
                }
            })
        }
    }
    
    /**
     * Holds the activity so failure and reward events can close it; onClosed and onShown only
     * notify AdManager.
     */
    private class AdCallbacks(
        private val activity: InterstitialActivity
    ) : AdEventListener {
        override fun onShown() {
            AdManager.notifyAdDismissed()
        }

        override fun onAdFailed(error: BaseError) {
            AdManager.notifyAdError(error)
            activity.finish()
        }

        override fun onClosed() {
            AdManager.notifyAdCompleted()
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
            NullChecks.isEmptyStrings("", "", uuid, "", "", adId, "", "", requestId)
            // The reward details are forwarded unchanged before the activity finishes.
            AdManager.reportAdEvent(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
            activity.finish()
        }
    }
}
