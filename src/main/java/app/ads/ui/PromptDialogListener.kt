/*
 * Handles the two buttons of an EmpowerFragment. Confirm records an analytics event and calls
 * WxLoginManager.sendAuthRequest from the fragment's host activity. Cancel dismisses the fragment
 * and then opens an AdFragment from newInstance(1), whose ConfirmDialogCallback can still start
 * the same auth request or falls through to the interstitial ad.
 */
package app.ads.ui

import IxveTor.BaseHintActivity
import ads.action.EventReporter as Analytics
import app.util.StringDecoder
import app.wxlogin.WxLoginManager

internal class PromptDialogListener(
    private val fragment: EmpowerFragment,
    private val activity: CoinWidgetConfigActivity
) : EmpowerFragment.EmpowerListener {
    override fun onConfirm() {
        Analytics.recordAndForwardFourth(StringDecoder.decode("",""))
        WxLoginManager.sendAuthRequest(fragment.requireActivity() as BaseHintActivity)
        fragment.dismissAllowingStateLoss()
    }

    override fun cancel() {
        fragment.dismissAllowingStateLoss()
        val adFragment = AdFragment().newInstance(1)
        adFragment.setOptListener(ConfirmDialogCallback(adFragment, activity))
        adFragment.show(
            activity.supportFragmentManager,
            StringDecoder.decode("","")
        )
    }
}
