/*
 * Reacts to events from a shown ad: only a reward does real work, a failure just reports, and
 * shown or closed events do nothing.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.NullChecks
import app.permission.ToastHelper as ErrorReporter
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.reward.AppServices
import app.reward.dialog.AdLoader
import app.reward2.AdEvent
import eventbus.EventBus
import eventbus.ServiceLocator
import app.util.StringDecoder as Strings

class AdRewardCallback(private val fragment: CoinWithdrawFragment) : AdEventListener {
    override fun onShown() {
    }

    override fun onAdFailed(error: BaseError) {
        ErrorReporter.report("", "", AppGlobals)
    }

    override fun onClosed() {
    }

    override fun onRewarded(
        uuid: String, slotId: Int, platformId: Int, adId: String,
        price: Long, adActivityTime: Long, requestId: String
    ) {
        NullChecks.checkNonNullStrings(
            "", "", uuid, "",
            "", adId, "",
            "", requestId
        )
        fragment.hideLoading()
        fragment.showMessage(
            Strings.StringDecoder.decode("", ""),
        )
        // Records the reward by passing an AdEvent built from the callback arguments to a task run
        // by the app services; requestId is not part of that event.
        AppServices.instance.runTask(
            Strings.StringDecoder.decode("", ""),
            AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )
        // Then requests a further ad, passing the WalletPlaceholder class name twice, a
        // placeholder instance, the event bus and zero.
        val ph = WalletPlaceholder()
        val bus = ServiceLocator.instance.get(EventBus::class.java)
        val name = WalletPlaceholder::class.java.getName()
        AdLoader.requestAd(
            "",
            "",
            name,
            bus,
            name,
            ph,
            0L
        )
    }
}
