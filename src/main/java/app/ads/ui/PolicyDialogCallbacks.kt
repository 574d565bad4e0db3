/*
 * Implements the policy dialog callbacks. isBroadcastEnabled and onDetach each report a toast,
 * open the app settings screen through VendorUtils, and set WalletManager.isRefreshing to true.
 * onShow and onDismiss2 do nothing.
 */
package app.ads.ui

import account.deletion.DialogView
import app.launch.VendorUtils
import app.permission.ToastHelper
import app.permission.ToastType
import app.util.StringDecoder

class PolicyDialogCallbacks(
    private val fragment: WalletFragment
) : DialogView {

    override fun isBroadcastEnabled() {
        ToastHelper.report("", "", ToastType)
        VendorUtils.openAppSettings(
            fragment.requireActivity(),
            StringDecoder.decode("", "")
        )
        // The flag is set only after the settings call returns, so it stays unset if that call
        // throws.
        WalletManager.isRefreshing = true
    }

    override fun onShow() {
    }

    override fun onDetach() {
        ToastHelper.report("", "", ToastType)
        VendorUtils.openAppSettings(
            fragment.requireActivity(),
            StringDecoder.decode("", "")
        )
        WalletManager.isRefreshing = true
    }

    override fun onDismiss2() {
    }
}
