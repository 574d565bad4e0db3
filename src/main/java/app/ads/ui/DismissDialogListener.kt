/*
 * Listens to an EmpowerFragment dialog. Confirming records an analytics event, sends a login auth
 * request from the host activity and dismisses the dialog. Cancelling only dismisses it.
 */
package app.ads.ui

import IxveTor.BaseHintActivity
import ads.action.EventReporter as Analytics
import app.util.StringDecoder as Strings
import app.wxlogin.WxLoginManager

class DismissDialogListener(
    private val fragment: EmpowerFragment,
) : EmpowerFragment.EmpowerListener {
    override fun onConfirm() {
        Analytics.instance.recordAndForwardFourth(Strings.decrypt("", ""))
        val manager = WxLoginManager.instance
        val activity = fragment.requireActivity()
        // The cast throws ClassCastException if the host activity is not a BaseHintActivity.
        manager.sendAuthRequest(activity as BaseHintActivity)
        fragment.dismissAllowingStateLoss()
    }

    override fun cancel() {
        fragment.dismissAllowingStateLoss()
    }
}
