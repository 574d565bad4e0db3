/*
 * Ad event listener that shows a toast on error; after a reward, it swaps the hint dialog for a
 * loading indicator, runs a task with the reward data and requests another ad.
 */
package app.ads.ui

import IxveTor.BaseHintActivity
import ad.cache.AdEventListener
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.reward.TaskCoordinator
import app.reward.dialog.AdLoader
import app.reward2.AdEvent
import eventbus.EventBus
import eventbus.ServiceLocator
import app.permission.ToastHelper
import app.util.StringDecoder

class RewardAdListener(private val activity: BaseHintActivity) : AdEventListener {
    override fun onShown() {}
    override fun onError(adError: BaseError) {
        ToastHelper.showShort("", "", AppGlobals.instance)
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
        activity.dismissHintDialog()
        activity.showLoading(StringDecoder.decode("", ""))
        // requestId is left out of the AdEvent; only the other six reward fields are carried.
        val adEvent = AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        TaskCoordinator.runTask(StringDecoder.decode("", ""), adEvent)
        val listener = WalletPlaceholder()
        val eventBus = ServiceLocator.EventBusHolder.get(EventBus::class.java)
        val listenerName = WalletPlaceholder::class.java.name
        // WalletPlaceholder's class name fills two arguments, alongside the EventBus from
        // ServiceLocator and a fresh WalletPlaceholder as the listener.
        AdLoader.requestAd("", "", listenerName, eventBus, listenerName, listener, 0)
    }
}
