/*
 * EmpowerFragment button handler where confirm records an event, starts a WxLoginManager auth
 * request from the host BaseHintActivity and closes the dialog, and cancel only closes it.
 */
package app.ads.ui

import ads.action.EventReporter as Analytics
import IxveTor.BaseHintActivity
import app.util.StringDecoder
import app.wxlogin.WxLoginManager

class DialogActionListener(private val fragment: EmpowerFragment) : EmpowerFragment.EmpowerListener {
    override fun onConfirm() {
        Analytics.EventReporter.instance.recordAndForwardFifth(StringDecoder.decode("", ""))
        WxLoginManager.getInstance().sendAuthRequest(fragment.requireActivity() as BaseHintActivity)
        fragment.dismissAllowingStateLoss()
    }

    override fun cancel() {
        fragment.dismissAllowingStateLoss()
    }
}
