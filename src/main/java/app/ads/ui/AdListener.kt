/*
 * Handles events from a shown ad for CoinsFragment. Shown and closed events do nothing, an error
 * goes to ErrorReporter, and a reward starts the follow-up work. On reward, uuid, adId and
 * requestId go through NullChecks, the fragment's host is dismissed and a hint is shown. The
 * reward details are then handed to AppServices as an AdEvent task, and a further
 * AdLoader.requestAd call is made with a WalletPlaceholder listener.
 */
package app.ads.ui

import app.permission.ToastHelper as ErrorReporter
import eventbus.EventBus
import eventbus.ServiceLocator
import ad.cache.AdEventListener
import ad.cache.NullChecks
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.reward.AppServices
import app.reward.dialog.AdLoader
import app.reward2.AdEvent
import app.util.StringDecoder as Strings

class AdListener(
    private val fragment: CoinsFragment,
) : AdEventListener {
    override fun onShown() {
    }

    /**
     * The adError value is not passed on; only the application instance reaches the reporter.
     */
    override fun onError(adError: BaseError) {
        ErrorReporter.reportError(
            "",
            "",
            AppGlobals.instance,
        )
    }

    override fun onClosed() {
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
        NullChecks.checkNonNullStrings(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId,
        )
        fragment.notifyHostDismissed()
        fragment.showHintText(Strings.decrypt("", ""))
        AppServices.instance.runTask(
            Strings.decrypt("", ""),
            AdEvent(uuid, slotId, platformId, adId, price, adActivityTime),
        )
        // The WalletPlaceholder class name serves as both the tag and the object argument of the
        // request, and the EventBus comes from ServiceLocator.
        val listener = WalletPlaceholder()
        val adLoader = ServiceLocator.instance.get(EventBus::class.java)
        val tag = WalletPlaceholder::class.java.name
        val obj = tag
        AdLoader.requestAd("", "", tag, adLoader, obj, listener, 0L)
    }
}
