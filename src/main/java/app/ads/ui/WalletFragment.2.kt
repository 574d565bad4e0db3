/*
 * Handles the outcome of loading a rewarded ad for the withdrawal screen. On a successful load the
 * ad is shown in the fragment's ad container with a reward listener; once the reward arrives, that
 * listener submits a withdrawal request for the selected list item to WalletManager. A failed
 * load, a display error or an out-of-range selection closes the host and reports an error with
 * ToastHelper. EventReporter records the load success, load failure, reward and out-of-range
 * points.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import androidx.fragment.app.FragmentActivity
import app.error.codes.BaseError
import app.permission.ToastHelper
import app.util.StringDecoder
import JaldaDor.ErrorReporter

/**
 * 提现界面
 */
class WalletFragment {

    /**
     * 广告加载回调，用于处理广告加载结果。
     */
    private class AdDisplayCallback(private val fragment: WalletFragment) : AdLoadCallback {

        /**
         * 广告加载成功的回调。
         * @param adPresenter 加载成功的广告呈现者
         */
        override fun onAdLoaded(adPresenter: AdPresenter) {
            EventReporter.instance.recordAndForwardFifth(StringDecoder.decode("", ""))
            val activity: FragmentActivity = fragment.requireActivity()
            val container = WalletFragment.accessBinding(fragment).adContainer
            // The listener keeps its own reference to the fragment, so its callbacks act on the
            // same screen whose container holds the ad.
            adPresenter.showAd(activity, container, RewardAdListener(fragment))
        }

        /**
         * 广告加载失败的回调。
         */
        override fun onAdFailed() {
            EventReporter.instance.recordAndForwardFifth(StringDecoder.decode("", ""))
            // The host is closed before the error is reported, matching the order used by the
            // other failure paths.
            fragment.notifyHostClosed()
            ErrorReporter.report("", "", ToastHelper.instance)
        }

        /**
         * 激励广告事件监听器，处理广告展示、奖励获取等事件。
         */
        private class RewardAdListener(private val fragment: WalletFragment) : AdEventListener {

            /**
             * 广告展示成功的回调。
             */
            override fun onShown() {
            }

            /**
             * 广告展示发生错误的回调。
             * @param error 广告错误信息
             */
            override fun onAdError(error: BaseError) {
                fragment.notifyHostClosed()
                ErrorReporter.report("", "", ToastHelper.instance)
            }

            /**
             * 广告关闭的回调。
             */
            override fun onClosed() {
            }

            /**
             * 获取广告奖励的回调。
             */
            override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                EventReporter.instance.recordAndForwardTenth(StringDecoder.decode("", ""))
                // The raw position is checked, so an unselected value of -1 also passes and is
                // mapped to 0 below; with 3 items, position 1 withdraws items[1], while position 3
                // falls through to the closing path.
                if (WalletFragment.accessAdapter(fragment).selectedPosition < fragment.getAdapter().items.size) {
                    // 未选中时默认取第一项
                    val selectedPosition = if (fragment.getAdapter().selectedPosition == -1) 0 else fragment.getAdapter().selectedPosition
                    val selectedItem: WithdrawItem = fragment.getAdapter().items[selectedPosition]
                    WalletManager.requestWithdraw(selectedItem, WithdrawResultListener(fragment))
                    // Returning here keeps the event, close and error report below from running
                    // after a request has been sent.
                    return
                }
                // Reached only when the stored position is at or beyond the end of the item list.
                EventReporter.instance.recordAndForwardSixth(StringDecoder.decode("", ""))
                fragment.notifyHostClosed()
                ErrorReporter.report("", "", ToastHelper.instance)
            }
        }
    }
}
