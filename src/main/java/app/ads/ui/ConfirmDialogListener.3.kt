/*
 * Answers the EmpowerFragment dialog. Confirming logs an event, sends an auth request through
 * WxLoginManager from the host activity, then dismisses the dialog. Cancelling only dismisses it.
 */
package app.ads.ui

import ads.action.EventReporter
import IxveTor.BaseHintActivity
import app.wxlogin.WxLoginManager

class ConfirmDialogListener(
    private val fragment: EmpowerFragment
) : EmpowerFragment.EmpowerListener {
    override fun onConfirm() {
        EventReporter.instance.recordAndForwardFifth("")
        fragment.requireActivity().run {
            WxLoginManager.instance.sendAuthRequest(
                this as BaseHintActivity
            )
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun cancel() {
        fragment.dismissAllowingStateLoss()
    }
}
