/*
 * Turns two dialog callbacks, detach and the broadcast check, into opening the app settings screen
 * followed by a report; showing and dismissing the dialog trigger nothing.
 */
package app.ads.ui

import account.deletion.DialogView
import app.permission.ToastHelper as ErrorReporter
import app.launch.VendorUtils
import app.permission.AppGlobals
import app.util.StringDecoder as Strings

class ActivityLaunchListener(private val fragment: CoinWithdrawFragment) : DialogView {
    override fun onDetach() {
        // requireActivity throws if the fragment is no longer attached, so this relies on the
        // fragment still having its activity.
        val ac = fragment.requireActivity()
        VendorUtils.openAppSettings(ac, Strings.StringDecoder.decode("", ""))
        ErrorReporter.report("", "", AppGlobals)
    }
    override fun isBroadcastEnabled() {
        val ac = fragment.requireActivity()
        VendorUtils.openAppSettings(ac, Strings.StringDecoder.decode("", ""))
        ErrorReporter.report("", "", AppGlobals)
    }
    override fun onDismiss2() {

    }

    override fun onShow() {
    }
}
