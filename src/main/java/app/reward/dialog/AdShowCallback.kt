package app.reward.dialog

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.Analytics
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager as AdManager
import IxveTor.ActivityTracker
import app.error.codes.BaseError
import app.logging.Logger
import app.util.StringDecoder as Strings

class AdShowCallback(private val fragment: RewardDialogFragment2) : AdLoadCallback {

    override fun onAdLoaded(ad: AdPresenter) {
        AdManager.getInstance().preload(1020)
        Logger.warn(fragment.logTag() + Strings.decode("", ""))
        val activity = ActivityTracker.getInstance().currentActivity
        if (activity != null) {
            val layout = fragment.binding.adContainer
            ad.show(activity, layout, object : AdEventListener {
                override fun onAdShow() {}

                override fun onAdShowFailed(adError: BaseError) {}

                override fun onAdClose() {
                    Logger.debug(fragment.logTag() + Strings.decode("", ""))
                }

                override fun onAdPaid(
                    uuid: String,
                    slotId: Int,
                    platformId: Int,
                    adId: String,
                    price: Long,
                    adActivityTime: Long,
                    requestId: String
                ) {
                    Analytics.report("", "", uuid, "", "", adId, "", "", requestId)
                    Logger.info(fragment.logTag() + Strings.decode("", ""))
                }
            })
        }
    }

    override fun onAdFailed() {
        AdManager.getInstance().preload(1020)
    }
}
