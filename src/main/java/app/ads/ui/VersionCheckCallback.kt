/*
 * Runs when an activity is ready. If WalletManager reports cash-out disabled, it asks the wallet
 * activity to request a pinned widget.
 */
package app.ads.ui

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import IxveTor.ActivityListener

internal class VersionCheckCallback constructor(private val coinWalletActivity: CoinWalletActivity) :
    ActivityListener {
    /**
     * Callers must run on API 26 (O) or newer.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun onActivityReady(activity: FragmentActivity) {
        if (!WalletManager.instance.isCashOutEnabled) {
            coinWalletActivity.requestPinWidget()
        }
    }
}
