/*
 * Refreshes the check-in dialog after a 100 ms delay. The wallet's ad count is drawn against a
 * fixed target of 5 on the progress bar, the progress text and the hint. The check-in button then
 * switches between a done and an active state, based on the server clock.
 */
package app.ads.ui

import app.permission.truncateToHour
import app.reward.AppServices
import app.net2.ServerClock
import com.app.mobile.ui.core.R
import kotlinx.coroutines.delay

internal suspend fun CheckInDialogFragment.runProgressUpdate() {
    delay(100)
    val adCount: Int = WalletManager.instance.adCount
    // Integer percent of the target, e.g. 3 ads gives 300 / 5 = 60. Counts above 5 give values
    // over 100.
    binding().progressBar.setProgress((adCount * 100) / 5)
    binding().progressText.setText(
        getString(
            R.string.check_in_progress,
            adCount, 5
        )
    )
    binding().hintText.setText(getString(R.string.check_in_hint, 5))
    // Already checked in when the next zero time is one day after the current server hour
    if (AppServices.TaskCoordinator.instance.getZeroTime() == truncateToHour(
            ServerClock.serverTimeMillis
        ) + 86400000
    ) {
        binding().checkInButton.setImageResource(R.drawable.check_in_button_done)
        binding().checkInButton.setEnabled(false)
        // The done state stops the button's bounce animation, and the active branch starts it
        // again.
        bounceAnimator.end()
    } else {
        binding().checkInButton.setImageResource(R.drawable.check_in_button_active)
        binding().checkInButton.setEnabled(true)
        bounceAnimator.start()
    }
}
