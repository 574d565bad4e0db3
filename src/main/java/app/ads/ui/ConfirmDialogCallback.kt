/*
 * Handles the two buttons of an AdFragment: confirm calls WxLoginManager.sendAuthRequest from the
 * fragment's host activity, and cancel calls showInterstitialAdOf with false; both then dismiss
 * the fragment, even after its state is saved.
 */
package app.ads.ui

import IxveTor.BaseHintActivity
import app.wxlogin.WxLoginManager

internal class ConfirmDialogCallback(
    private val adFragment: AdFragment,
    private val activity: CoinWidgetConfigActivity
) : AdFragment.OptionListener {
    override fun onConfirm() {
        WxLoginManager.sendAuthRequest(adFragment.requireActivity() as BaseHintActivity)
        adFragment.dismissAllowingStateLoss()
    }

    override fun cancel() {
        CoinWidgetConfigActivity.showInterstitialAdOf(activity, false)
        adFragment.dismissAllowingStateLoss()
    }
}
