/*
 * Dialog callbacks for the wallet screen. onShow and onDetach both call
 * VendorUtils.openAppSettings with the activity and then report through ErrorReporter. The other
 * two callbacks do nothing.
 */
package app.ads.ui

import account.deletion.DialogView
import app.launch.VendorUtils
import app.permission.ToastHelper as ErrorReporter
import app.permission.AppGlobals
import app.util.StringDecoder

internal class ErrorDialogListener constructor(private val coinWalletActivity: CoinWalletActivity) :
    DialogView {
    /**
     * Left empty, so these two events change nothing on this screen.
     */
    override fun isBroadcastEnabled() {}
    override fun onDismiss2() {}
    override fun onDetach() {
        VendorUtils.openAppSettings(
            coinWalletActivity, StringDecoder.decode("", "")
        )
        ErrorReporter.report(
            "", "",
            AppGlobals
        )
    }

    override fun onShow() {
        VendorUtils.openAppSettings(
            coinWalletActivity, StringDecoder.decode("", "")
        )
        ErrorReporter.report(
            "", "",
            AppGlobals
        )
    }
}
