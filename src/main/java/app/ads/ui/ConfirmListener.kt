/*
 * Handles the empower dialog's buttons. Confirm records an event, sends an auth request from the
 * hosting activity, then dismisses the dialog. Cancel only dismisses it.
 */
package app.ads.ui

import ads.action.EventReporter
import IxveTor.BaseHintActivity
import app.util.StringDecoder
import app.wxlogin.WxLoginManager

internal class ConfirmListener constructor(private val fragment: EmpowerFragment) :
    EmpowerFragment.EmpowerListener {
    override fun onConfirm() {
        EventReporter.instance.recordAndForwardFourth(
            StringDecoder.decode(
                "",
                ""
            )
        )
        val wxLoginManager: WxLoginManager = WxLoginManager.instance
        // The cast throws if the fragment's activity is not a BaseHintActivity.
        val activity: BaseHintActivity = fragment.requireActivity() as BaseHintActivity
        wxLoginManager.sendAuthRequest(activity)
        fragment.dismissAllowingStateLoss()
    }

    override fun cancel() {
        fragment.dismissAllowingStateLoss()
    }
}
