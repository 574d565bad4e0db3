/*
 * Handles the empower dialog's buttons. Confirm records an event, starts WxLoginManager's auth
 * request from the host activity, then dismisses. Cancel only dismisses.
 */
package app.ads.ui

import ads.action.EventReporter
import app.util.StringDecoder
import app.wxlogin.WxLoginManager
import IxveTor.BaseHintActivity

internal class ConfirmCallback(private val fragment: EmpowerFragment) : EmpowerFragment.EmpowerListener {
    override fun onConfirm() {
        EventReporter.instance.recordAndForwardFifth(StringDecoder.decode("", ""))
        val act = fragment.requireActivity()
        // This cast throws ClassCastException if the host activity is not a BaseHintActivity.
        WxLoginManager.instance.sendAuthRequest(act as BaseHintActivity)
        fragment.dismissAllowingStateLoss()
    }

    override fun cancel() {
        fragment.dismissAllowingStateLoss()
    }
}
