/*
 * Inflates a page layout whose container is where a loaded ad is shown. When the load callback
 * reports success, it records the load, finds the current activity and passes the ad that activity
 * and the page container. The ad's listener then reports the show, close and reward events, and a
 * reward also sets a stored settings flag to false.
 */
package com.app.mobile.ui.map

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import IxveTor.ActivityTracker
import app.error.codes.BaseError
import app.options.StringAppender
import app.settings.SettingsProvider
import app.util.StringDecoder

class MapFragment : app.base.BaseFragment<LayoutPageBinding, AdViewModel>(R.layout.layout_page) {

    /**
     * Reads the fragment's binding and the tracked activity only when a load succeeds.
     */
    private val adLoadCallback = object : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            EventReporter.recordAdLoaded(StringAppender.appendTo(this@MapFragment, StringBuilder(), "", ""))
            // With no current activity the ad is not shown, although the load event was already
            // recorded.
            val currentActivity = ActivityTracker.getInstanceLazy().currentActivity ?: return
            val pageContainer = getBinding().page
            adFlyweight.showAd(currentActivity, pageContainer, object : AdEventListener {
                override fun onShown() {
                    EventReporter.recordAdEvent(StringAppender.appendTo(this@MapFragment, StringBuilder(), "", ""))
                }

                override fun onClosed() {
                    EventReporter.recordAdEvent(StringAppender.appendTo(this@MapFragment, StringBuilder(), "", ""))
                }

                override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                    EventReporter.recordAdReward(StringAppender.appendTo(this@MapFragment, StringBuilder(), "", ""))
                    // A reward is the only point in this class where a setting changes.
                    SettingsProvider.getInstance().setFlag(StringDecoder.decode("", ""), false)
                }

                override fun onAdFailed(adError: BaseError) {
                }
            })
        }

        override fun onAdFailed() {
        }
    }

    /**
     * viewModels() scopes the AdViewModel to this fragment, so it survives configuration changes.
     */
    override val viewModel: AdViewModel by androidx.fragment.app.viewModels<AdViewModel>()

    override fun getViewBinding(): LayoutPageBinding {
        return LayoutPageBinding.inflate(layoutInflater)
    }
}
