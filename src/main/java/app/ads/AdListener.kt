/*
 * Handles ad callbacks for a ResultAdDialogFragment. The shown, rewarded and closed callbacks
 * record analytics events named from the fragment's screenName. A failed load dismisses the result
 * dialog, reports an error and makes the button clickable again. A reward builds an AdEvent,
 * stores it in FirstTaskManager.listener and preloads slot 1020. A close dismisses the dialog,
 * marks the fragment initialized, then reloads slot 1024 with an AdShowCallback after five
 * seconds, unless the device is rooted.
 */
package app.ads

import ad.cache.AdEventListener
import ad.cache.NullChecks
import ads.action.EventReporter as Analytics
import ad.strategy.AdManager
import app.permission.ToastHelper as ErrorReporter
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.reward.dialog.RootChecker
import app.reward2.AdEvent
import app.util.StringDecoder as Strings
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdListener(val fragment: ResultAdDialogFragment) : AdEventListener {
    override fun onShown() {
        Analytics.EventReporter.instance.recordAndForwardSecond(
            fragment.screenName + Strings.StringDecoder.decode(
                "", ""
            )
        )
    }

    override fun onAdFailedToLoad(adError: BaseError) {
        ResultAdDialogFragment.resultDialogOf(fragment).dismissAllowingStateLoss()
        ErrorReporter.report(
            "",
            "",
            AppGlobals.ToastHelper.instance
        )
        // The button is made clickable again after a failed load.
        ResultAdDialogFragment.bindingOf(fragment).button.isClickable = true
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
        // Checks uuid, adId and requestId, each paired with two labels, before the event is
        // recorded.
        NullChecks.checkNonNullStrings(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId
        )
        Analytics.EventReporter.instance.recordAndForwardFourth(
            fragment.screenName + Strings.StringDecoder.decode(
                "", ""
            )
        )
        val adEvent = AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        // The assignment replaces any AdEvent stored by an earlier reward.
        FirstTaskManager.listener = adEvent
        AdManager.AdSlotManager.Companion.getInstanceLazy().preloadAd(1020)
    }

    override fun onClosed() {
        ResultAdDialogFragment.resultDialogOf(fragment).dismissAllowingStateLoss()
        fragment.markInitialized()
        Analytics.EventReporter.instance.recordAndForwardFifth(
            fragment.screenName + Strings.StringDecoder.decode(
                "", ""
            )
        )

        // 5초 후 루팅되지 않은 기기에서만 광고를 다시 불러옴
        fragment.lifecycleScope.launch {
            // This runs in the fragment's lifecycleScope, so the delay and the reload are
            // cancelled if that scope ends before the five seconds pass.
            delay(5000L)

            if (!RootChecker.isRooted()) {
                Analytics.EventReporter.instance.recordAndForwardFirst(
                    fragment.screenName + Strings.StringDecoder.decode(
                        "", ""
                    )
                )
                AdManager.AdSlotManager.Companion.getInstanceLazy().loadAd(
                    1024, 0, 0,
                    AdShowCallback(fragment), fragment.lifecycleScope
                )
            }
        }
    }
}
