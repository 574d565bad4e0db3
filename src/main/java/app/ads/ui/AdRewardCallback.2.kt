/*
 * Handles events from a shown reward ad for CoinWidgetConfigActivity, where only onError and
 * onRewarded act. The reward path checks its string arguments, dismisses the hint dialog, shows
 * loading, passes an AdEvent built from the callback values to AppServices.runTask, and then calls
 * AdLoader.requestAd with a fresh WalletPlaceholder as handler and no delay.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.NullChecks
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.reward.AppServices
import app.reward.dialog.AdLoader
import app.reward2.AdEvent
import app.util.StringDecoder
import JaldaDor.ErrorReporter
import service.ApiService
import service.ServiceLocator

internal class AdRewardCallback(private val activity: CoinWidgetConfigActivity) : AdEventListener {
    override fun onShown() {
    }

    override fun onError(error: BaseError) {
        ErrorReporter.report("", "", AppGlobals)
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
        requestId: String
    ) {
        NullChecks.checkNonNullStrings("","",uuid,"","",adId,"","",requestId)
        // 发放奖励
        activity.dismissHintDialog()
        activity.showLoading(StringDecoder.decode("",""))
        // requestId is only checked above and is not forwarded; the AdEvent takes the other six
        // values in parameter order.
        AppServices.instance.runTask(StringDecoder.decode("",""), AdEvent(
            uuid,
            slotId,
            platformId,
            adId,
            price,
            adActivityTime
        ))
        // A new WalletPlaceholder is made for each reward, and its class name is passed to
        // requestAd twice.
        val handler = WalletPlaceholder()
        AdLoader.requestAd(
            "", "",
            WalletPlaceholder::class.java.name,
            ServiceLocator.instance.get(ApiService::class.java),
            WalletPlaceholder::class.java.name,
            handler = handler,
            delayMs = 0
        )
    }
}
