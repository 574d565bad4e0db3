package app.ads.ui

import app.permission.AppGlobals
import app.launch.VendorUtils
import app.util.StringDecoder
import callback.PermissionCallback
import app.permission.ToastHelper as ErrorReporter

internal class DismissFlagListener(private val activity: CoinWidgetConfigActivity) : PermissionCallback {
    override fun onDenied() {
        ErrorReporter.report("", "", AppGlobals)
        VendorUtils.openAppSettings(activity,
            StringDecoder.decode("","")
        )
        WithdrawState.refreshing = true
    }

    override fun onPermanentlyDenied() {
        ErrorReporter.report("", "", AppGlobals)
        VendorUtils.openAppSettings(activity,
            StringDecoder.decode("","")
        )
        WithdrawState.refreshing = true
    }

    override fun onGranted() {
    }

    override fun onPartiallyGranted() {
    }
}
