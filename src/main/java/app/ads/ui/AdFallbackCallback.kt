/*
 * Handles a fallback ad's lifecycle for the wallet screen. A failure tells the wallet host it was
 * dismissed and posts a load-failure toast. Closing asks AdSlotManager to refresh slot 1040, sized
 * from the screen height and a dimension resource. A reward shows a hint, reports the ad through
 * the task coordinator and requests another ad for a WalletPlaceholder receiver.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.NullChecks
import ads.loader.AdSlotManager
import androidx.fragment.app.FragmentActivity
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.reward.dialog.AdLoader
import app.reward2.AdEvent
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R
import app.reward.TaskCoordinator as AdCurrencyExchanger
import app.ads.ui.WalletPlaceholder as AdReceiverSurrogate
import app.display.ScreenUtils as DisplayUtils
import eventbus.EventBus
import eventbus.ServiceLocator
import app.permission.ToastHelper as GlobalToastHelper

class AdFallbackCallback(
    private val walletFragment: WalletFragment,
    private val activity: FragmentActivity
) : AdEventListener {
    override fun onAdFailed(adError: BaseError) {
        walletFragment.notifyHostDismissed()
        GlobalToastHelper.postLoadAdFailedError("", "", AppGlobals)
    }

    override fun onClosed() {
        val adSlotService = AdSlotManager.getInstance()
        adSlotService.refreshAd(
            1040,
            DisplayUtils.getScreenHeight(activity),
            walletFragment.resources.getDimension(R.dimen.FF903j7jjjj).toInt()
        )
    }

    override fun onRewarded(
        uuid: String, slotId: Int, platformId: Int, adId: String,
        price: Long, adActivityTime: Long, requestId: String
    ) {
        // Checks uuid, adId and requestId before they are packed into the AdEvent and request
        // below.
        NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)

        walletFragment.showHintText(Strings.decode("", ""))
        AdCurrencyExchanger.onFallbackAdShown(
            Strings.decode("", ""),
            AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )
        // Each reward creates its own WalletPlaceholder, so no receiver is shared between
        // requests. It is passed with its class name and the EventBus taken from ServiceLocator.
        val adReceiver = AdReceiverSurrogate()
        val eventBus = ServiceLocator.get(EventBus::class.java)
        val receiverName = AdReceiverSurrogate::class.java.name
        AdLoader.requestAd("", "", receiverName, eventBus, receiverName, adReceiver, 0L)
    }

    override fun onShown() {}
}
