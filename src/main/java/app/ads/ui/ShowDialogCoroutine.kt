/*
 * Chooses which dialog the activity shows from the login manager's daily count and login state. At
 * seven or more, a logged-in user gets the withdraw dialog; otherwise an authorization fragment
 * appears, and confirming it records an event and sends an auth request through WxLoginManager.
 * Below seven, a countdown dialog appears whose callback requests widget pinning when cash-out is
 * disabled.
 */
package app.ads.ui

import ads.action.EventReporter as Analytics
import account.deletion.AdLoginManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import IxveTor.ActivityListener
import IxveTor.BaseHintActivity
import app.reward.dialog.CountdownDialog
import app.reward.dialog.WithdrawDialog
import app.util.StringDecoder as Strings
import app.wxlogin.WxLoginManager

internal fun showDialogCoroutine(coinActivity: CoinWidgetConfigActivity) {
    val loginManager = AdLoginManager.instance
    // The threshold is inclusive, so a daily count of 7 takes the withdraw or authorization branch
    // and 6 takes the countdown branch.
    if (loginManager.getDailyCount() >= 7) {
        if (loginManager.isLoggedIn()) {
            val withdrawDialog = WithdrawDialog()
            withdrawDialog.show(coinActivity.supportFragmentManager, Strings.StringDecoder.decode("", ""))
        } else {
            val empowerFragment = EmpowerFragment()
            empowerFragment.setEmpowerListener(object : EmpowerFragment.EmpowerListener {
                override fun onConfirm() {
                    Analytics.EventReporter.instance.recordAndForwardTenth(Strings.StringDecoder.decode("", ""))
                    // The host activity is cast to BaseHintActivity, and the cast throws if the
                    // fragment is hosted by any other activity type.
                    WxLoginManager.instance.sendAuthRequest(empowerFragment.requireActivity() as BaseHintActivity)
                    empowerFragment.dismissAllowingStateLoss()
                }

                override fun cancel() {
                    empowerFragment.dismissAllowingStateLoss()
                }
            })
            empowerFragment.show(coinActivity.supportFragmentManager, Strings.StringDecoder.decode("", ""))
        }
    } else {
        val countdownDialog = CountdownDialog()
        countdownDialog.dismissListener = object : ActivityListener {
            @RequiresApi(Build.VERSION_CODES.O)
            override fun onActivityReady(activity: FragmentActivity) {
                if (!WalletManager.instance.isCashOutEnabled()) {
                    coinActivity.requestPinWidget()
                }
            }
        }
        countdownDialog.show(coinActivity.supportFragmentManager, Strings.StringDecoder.decode("", ""))
    }
}
