/*
 * Reacts to the check-in ad's events. Showing and closing do nothing, and a failure only reports
 * an error. A reward notifies the host and sets the hint text. It then runs a task with the ad
 * details and asks AdLoader to request with a WalletPlaceholder runnable and the event bus.
 */
package app.ads.ui

import ad.cache.AdEventListener
import app.error.codes.BaseError
import app.permission.ToastHelper
import app.reward.AppServices
import app.reward.dialog.AdLoader
import app.reward2.AdEvent
import app.util.StringDecoder
import eventbus.EventBus
import eventbus.ServiceLocator
import app.permission.ToastHelper as ErrorReporter

class FallbackRewardAdCallback(private val fragment: CheckInDialogFragment) :
    AdEventListener {
    override fun onShown() {}

    override fun onAdFailed(adError: BaseError) {
        ErrorReporter.report("", "", ToastHelper.instance)
    }

    override fun onClosed() {}

    override fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        fragment.notifyHostDismissed()
        fragment.showHintText(StringDecoder.decode("", ""))
        // The AdEvent takes every reward parameter except requestId.
        AppServices.TaskCoordinator.instance.runTask(
            StringDecoder.decode(
                "",
                ""
            ), AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )
        val walletGetRunnable = WalletPlaceholder()
        val eventBus: EventBus = ServiceLocator.getOrNull(EventBus::class.java)
        // The same class-name string is passed for both key arguments of requestAd below.
        val eventKey = WalletPlaceholder::class.java.name
        AdLoader.requestAd(
            "",
            "",
            eventKey,
            eventBus,
            eventKey,
            walletGetRunnable,
            0L
        )
    }
}
