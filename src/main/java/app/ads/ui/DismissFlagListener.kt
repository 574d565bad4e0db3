/*
 * Dialog callbacks for CoinWidgetConfigActivity: onDetach and onShow run the same three steps, a
 * report, VendorUtils.openAppSettings with a decoded argument, and setting
 * WithdrawState.refreshing, while the other two callbacks do nothing.
 */
package app.ads.ui

import app.permission.AppGlobals
import app.launch.VendorUtils
import app.util.StringDecoder
import account.deletion.DialogView
import app.permission.ToastHelper as ErrorReporter

internal class DismissFlagListener(private val activity: CoinWidgetConfigActivity) : DialogView {
    override fun onDetach() {
        ErrorReporter.report("", "", AppGlobals)
        VendorUtils.openAppSettings(activity,
            StringDecoder.decode("","")
        )
        WithdrawState.refreshing = true
    }

    override fun onShow() {
        ErrorReporter.report("", "", AppGlobals)
        VendorUtils.openAppSettings(activity,
            StringDecoder.decode("","")
        )
        WithdrawState.refreshing = true
    }

    override fun isBroadcastEnabled() {
    }

    override fun onDismiss2() {
    }
}
