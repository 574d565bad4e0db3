/*
 * Handles ad events for the coin widget config screen. A load failure dismisses the hint dialog
 * and reports an error. A close asks the ad slot manager to refresh. A reward shows loading, runs
 * an AdEvent task with the reward details, then requests another ad keyed by the WalletPlaceholder
 * class name through the shared EventBus.
 */
package app.ads.ui

import ad.cache.AdEventListener
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.reward.AppServices
import app.reward.dialog.AdLoader
import app.reward2.AdEvent
import app.util.StringDecoder
import ads.loader.AdSlotManager
import display.DisplayUtils
import JaldaDor.ErrorReporter
import eventbus.EventBus
import eventbus.ServiceLocator
import com.app.mobile.ui.core.R

class AdLoadListener(
    private val activity: CoinWidgetConfigActivity,
    private val hostActivity: CoinWidgetConfigActivity
) : AdEventListener {
    override fun onShown() {
    }

    override fun onAdFailedToLoad(adError: BaseError) {
        activity.dismissHintDialog()
        ErrorReporter.report("", "", AppGlobals)
    }

    override fun onClosed() {
        // The refresh takes 1040, the host's decor height in pixels, and the widget ad container
        // height dimension truncated from float to Int.
        AdSlotManager.instance.refreshAd(
            1040, DisplayUtils.getDecorHeightPX(hostActivity),
            activity.resources.getDimension(R.dimen.widget_ad_container_height).toInt()
        )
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
        activity.showLoading(StringDecoder.decode("", ""))
        AppServices.runTask(
            StringDecoder.decode("", ""),
            AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )

        AdLoader.requestAd(
            "",
            "",
            WalletPlaceholder::class.java.name,
            ServiceLocator.getInstance(EventBus::class.java),
            WalletPlaceholder::class.java.name,
            WalletPlaceholder(),
            0L
        )
    }
}
