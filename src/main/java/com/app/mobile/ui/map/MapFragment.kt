package com.app.mobile.ui.map

import ads.action.EventReporter
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.cache.checkNonNullStrings
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.error.codes.BaseError
import app.location.LocationOption
import app.options.ConfigHolder
import app.options.StringAppender
import kotlinx.coroutines.delay

class MapFragment {
    private suspend fun delayedMapAction() {
        delay(300L)
        locationHelper.updateOption(
            ConfigHolder.instance.locationOption,
            interval = 10f
        )
    }

    object ConfigSupplier : Function0<LocationOption> {
        override fun invoke(): LocationOption {
            return LocationOption(
                enableLocation = false,
                allowTrack = true,
                useGms = true,
                reqFine = true,
                minDistance = 1000
            )
        }
    }

    class AdShowListenerB(
        private val fragment: MapFragment
    ) : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            EventReporter.instance.recordAndForwardFifth(StringAppender.appendTo(fragment,
                StringBuilder(), "", ""))
            fragment.activity?.also { activity ->
                AdSlotManager.instanceLazy.loadAd(1020)
                adFlyweight.showAd(activity, fragment.binding.page, AdStateListenerB(fragment))
            }
        }

        override fun onAdFailed() {
            EventReporter.instance.recordAndForwardFifth(StringAppender.appendTo(fragment,
                StringBuilder(), "", ""))
        }

        class AdStateListenerB(
            private val fragment: MapFragment
        ) : AdEventListener {
            override fun onShown() {
                EventReporter.instance.recordAndForwardFirst(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }

            override fun onRewarded(
                uuid: String,
                slotId: Int,
                platformId: Int,
                adId: String,
                price: Long,
                adActivityTime: Long,
                requestId: String,
            ) {
                checkNonNullStrings("", "", uuid, "",
                    "", adId, "", "", requestId)
                EventReporter.instance.recordAndForwardFourth(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }

            override fun onClosed() {
                EventReporter.instance.recordAndForwardEighth(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }

            override fun onAdError(adError: BaseError) {
                EventReporter.instance.recordAndForwardSecond(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }
        }
    }

    class AdShowListener(
        private val fragment: MapFragment
    ) : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            EventReporter.instance.recordAndForwardFifth(StringAppender.appendTo(fragment,
                StringBuilder(), "", ""))
            fragment.activity?.also { activity ->
                AdSlotManager.instanceLazy.loadAd(1020)
                adFlyweight.showAd(activity, fragment.binding.page, AdStateListener(fragment))
            }
        }

        override fun onAdFailed() {
            EventReporter.instance.recordAndForwardFifth(StringAppender.appendTo(fragment,
                StringBuilder(), "", ""))
        }

        class AdStateListener(
            private val fragment: MapFragment
        ) : AdEventListener {
            override fun onShown() {
                EventReporter.instance.recordAndForwardFirst(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }

            override fun onRewarded(
                uuid: String,
                slotId: Int,
                platformId: Int,
                adId: String,
                price: Long,
                adActivityTime: Long,
                requestId: String,
            ) {

                checkNonNullStrings("", "", uuid, "",
                    "", adId, "", "", requestId)


                EventReporter.instance.recordAndForwardFourth(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }

            override fun onClosed() {
                EventReporter.instance.recordAndForwardEighth(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }

            override fun onAdError(adError: BaseError) {
                EventReporter.instance.recordAndForwardSecond(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }

        }
    }

}
