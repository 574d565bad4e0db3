/*
 * Handles the two buttons of the empower dialog. Confirm reports an event through EventReporter,
 * sends an auth request through WxLoginManager from the host activity, and closes the dialog.
 * Cancel closes the dialog and shows an AdFragment with its own listener. Confirming that second
 * dialog sends the same auth request. Cancelling it asks the wallet fragment to load an ad with
 * false.
 */
package app.ads.ui

import ads.action.EventReporter
import IxveTor.BaseHintActivity as BaseActivity
import app.util.StringDecoder
import app.wxlogin.WxLoginManager

class ConfirmLogDialogListener(
    private val empowerFragment: EmpowerFragment,
    private val walletFragment: WalletFragment
) : EmpowerFragment.EmpowerListener {

    override fun onConfirm() {
        EventReporter.recordAndForwardSeventh(
            StringDecoder.decode("", "")
        )
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        WxLoginManager.sendAuthRequest(
            empowerFragment.requireActivity() as BaseActivity
        )
        empowerFragment.dismissAllowingStateLoss()
    }

    override fun cancel() {
        empowerFragment.dismissAllowingStateLoss()

        val adFragment = AdFragment().newInstance(1)
        adFragment.setOptListener(object : AdFragment.OptionListener {
            override fun onConfirm() {
                WxLoginManager.sendAuthRequest(
                    adFragment.requireActivity() as BaseActivity
                )
                adFragment.dismissAllowingStateLoss()
            }

            override fun cancel() {
                // The ad is loaded before this dialog is dismissed, using the wallet fragment
                // captured at construction.
                walletFragment.loadAd(false)
                adFragment.dismissAllowingStateLoss()
            }
        })
        adFragment.show(
            empowerFragment.requireActivity().supportFragmentManager,
            StringDecoder.decode("", "")
        )
    }
}
