/*
 * Runs a rewarded-ad-then-withdraw flow. A loaded ad is shown in the binding's ad container. A
 * reward requests a withdrawal for the adapter's current item, and a successful withdrawal moves
 * the adapter to the next item. Each failure branch (ad load, ad show, out-of-range index,
 * withdrawal) dismisses the loading dialog and shows a toast. EventReporter records each step.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadCallback
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.util.StringDecoder as Strings
import app.util.StringDecoder
import ads.action.EventReporter
import app.permission.ToastHelper

class CoinTaskActivity : BaseActivity<ActivityCoinTaskBinding>() {
    private inner class AdShowListener : AdLoadCallback {
        /**
         * The RewardedAdListener handed to showAd receives the later show, reward and close events
         * for this ad.
         */
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            EventReporter.recordAndForwardFourth(
                StringDecoder.decode("", "")
            )
            val adContainer = binding.adContainer
            adFlyweight.showAd(
                this@CoinTaskActivity,
                adContainer,
                RewardedAdListener()
            )
        }
        /**
         * No ad will be shown, so the loading dialog is closed here rather than by
         * RewardedAdListener.
         */
        override fun onAdFailed() {
            EventReporter.recordAndForwardFourth(
                StringDecoder.decode("", "")
            )
            dismissLoadingDialog()
            ToastHelper.show(
                "", "", AppGlobals
            )
        }
    }
    inner class RewardedAdListener : AdEventListener {
        override fun onAdFailedToLoad(adError: BaseError) {
            dismissLoadingDialog()
            ToastHelper.show("", "", AppGlobals)
        }
        /**
         * The loading dialog stays open while the ad shows; it is closed when the reward path
         * ends.
         */
        override fun onShown() {

        }
        override fun onRewarded(uuid: String, slotId: Int, platformId: Int,
                                adId: String, price: Long,
                                adActivityTime: Long, requestId: String) {
            NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
            EventReporter.recordAndForwardSecond(StringDecoder.decode("", ""))
            // The withdrawal is requested only while taskState.index is below the adapter's item
            // count; otherwise the flow ends here with a toast.
            if (taskState.index < adapter.items.size) {
                Strings.requestWithdraw(
                        adapter.items[adapter.index], WithdrawResultListener())
            } else {
                EventReporter.recordAndForwardSixth(StringDecoder.decode("", ""))
                dismissLoadingDialog()
                ToastHelper.show("", "", AppGlobals)
            }
        }
        override fun onClosed() {

        }
    }
    private inner class WithdrawResultListener : WithdrawCallback {
        override fun onWithdrawSuccess() {
            EventReporter.recordAndForwardFifth(
                StringDecoder.decode("", "")
            )
            ToastHelper.show(
                "", "", AppGlobals
            )
            dismissLoadingDialog()
            // adapter.next() is called only on success, so a failed withdrawal leaves the adapter
            // on the same item.
            adapter.next()
        }
        override fun onWithdrawFailure(baseError: BaseError) {
            EventReporter.recordAndForwardSixth(
                StringDecoder.decode("", "")
            )
            ToastHelper.show(
                "", "", AppGlobals
            )
            dismissLoadingDialog()
        }
    }
}
