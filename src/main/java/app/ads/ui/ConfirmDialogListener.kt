/*
 * Handles the empower dialog buttons: confirm reports a click, starts WxLoginManager login from
 * the host activity, which must be a BaseHintActivity, then dismisses; cancel only dismisses.
 */
package app.ads.ui

import ads.action.EventReporter as Analytics
import app.util.StringDecoder
import app.wxlogin.WxLoginManager
import IxveTor.BaseHintActivity

class ConfirmDialogListener(private val fragment: EmpowerFragment) :
    EmpowerFragment.EmpowerListener {
    override fun onConfirm() {
        Analytics.reportClick(StringDecoder.decode("", ""))
        WxLoginManager.login(fragment.requireActivity() as BaseHintActivity)
        fragment.dismissAllowingStateLoss()
    }

    override fun cancel() {
        fragment.dismissAllowingStateLoss()
    }
}
