/*
 * Handles the result of a map-screen ad load. A failure is only logged. A success is logged, asks
 * AdManager to load slot 1020, and shows the loaded ad inside the fragment's page view. An
 * anonymous AdEventListener then logs the shown, error, closed and rewarded events, all tagged
 * with the same name built from the fragment.
 */
package com.app.mobile.ui.map

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import app.error.codes.BaseError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager as AdManager
import ads.action.EventReporter as Analytics
import app.options.StringAppender

class MapAdShowListener(private val fragment: MapFragment) : AdLoadCallback {
    override fun onAdFailed() {
        // A failure is logged through logLoad with the same tag as a success, so the event and tag
        // alone do not distinguish the two.
        Analytics.logLoad(StringAppender.buildName(fragment, StringBuilder(), "", ""))
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        Analytics.logLoad(StringAppender.buildName(fragment, StringBuilder(), "", ""))
        // The load is logged before this check, so a fragment with no activity still records a
        // load but shows nothing and requests no new ad.
        val activity = fragment.activity ?: return

        AdManager.getInstance().loadAd(1020)

        adFlyweight.showAd(
            activity,
            fragment.binding.page,
            object : AdEventListener {
                override fun onShown() {
                    Analytics.logShow(StringAppender.buildName(fragment, StringBuilder(), "", ""))
                }

                override fun onAdError(adError: BaseError) {
                    Analytics.logError(StringAppender.buildName(fragment, StringBuilder(), "", ""))
                }

                override fun onClosed() {
                    Analytics.logClose(StringAppender.buildName(fragment, StringBuilder(), "", ""))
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
                    Analytics.logReward(StringAppender.buildName(fragment, StringBuilder(), "", ""))
                }
            }
        )
    }
}
