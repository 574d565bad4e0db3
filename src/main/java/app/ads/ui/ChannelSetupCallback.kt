/*
 * Once the activity is ready, asks CoinsFragment to request a widget pin, but only while
 * WalletManager reports cash-out as disabled.
 */
package app.ads.ui

import IxveTor.ActivityListener
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity

class ChannelSetupCallback(
    private val fragment: CoinsFragment,
) : ActivityListener {
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onActivityReady(activity: FragmentActivity) {
        if (!WalletManager.instance.isCashOutEnabled()) {
            fragment.requestWidgetPin()
        }
    }
}
