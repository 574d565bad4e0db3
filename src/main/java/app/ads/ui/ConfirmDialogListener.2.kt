/*
 * On confirm, records an analytics event, sends an auth request through WxLoginManager from the
 * dialog's activity, then dismisses the dialog. Cancel only dismisses it.
 */
package app.ads.ui

import ads.action.Analytics
import app.util.StringDecoder as Strings
import app.wxlogin.WxLoginManager
import IxveTor.BaseHintActivity

class ConfirmDialogListener(private val dialog: EmpowerFragment) : EmpowerFragment.EmpowerListener {
    override fun onConfirm() {
        Analytics.record(Strings.decode("", ""))
        // The cast requires the hosting activity to be a BaseHintActivity. Any other host throws
        // ClassCastException.
        dialog.requireActivity().also { WxLoginManager.sendAuthRequest(it as BaseHintActivity) }
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}
