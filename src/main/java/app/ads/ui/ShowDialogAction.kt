/*
 * Chooses which dialog the wallet screen shows from the daily count and the login state.
 */
package app.ads.ui

import account.deletion.AdLoginManager
import app.reward.dialog.CountdownDialog
import app.reward.dialog.WithdrawDialog
import app.util.StringDecoder

internal fun CoinWalletActivity.ShowDialogAction() {
    // At a count of 7 or more, a logged-in user gets the withdraw dialog and anyone else gets the
    // empower dialog. At 6 or below, the countdown dialog appears.
    if (AdLoginManager.instance.getDailyCount() >= 7) {
        if (AdLoginManager.instance.isLoggedIn()) {
            val withdrawDialog: WithdrawDialog = WithdrawDialog()
            withdrawDialog.show(
                this.supportFragmentManager,
                StringDecoder.decode("", "")
            )
        } else {
            val fragment: EmpowerFragment = EmpowerFragment()
            // The listener keeps this same fragment so it can dismiss it after confirm or cancel.
            fragment.setEmpowerListener(ConfirmListener(fragment))
            fragment.show(
                this.supportFragmentManager,
                StringDecoder.decode("", "")
            )
        }
    } else {
        val countdownDialog: CountdownDialog = CountdownDialog()
        // When dismissed, this callback may ask the activity to pin a widget.
        countdownDialog.dismissListener = VersionCheckCallback(this)
        countdownDialog.show(
            this.supportFragmentManager,
            StringDecoder.decode("", "")
        )
    }
}
