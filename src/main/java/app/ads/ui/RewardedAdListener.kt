/*
 * Handles events from the shown reward ad; only an error or a granted reward has any effect. A
 * reward closes the hint dialog, moves the coordinator's zero time forward, locks the reward
 * button, stops the activity's animator and opens a promo dialog whose dismissal goes to
 * ActivityAdLauncher.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.NullChecks
import app.error.codes.BaseError
import app.net2.ServerClock as AppConfig
import app.permission.AppGlobals
import app.permission.truncateToHour
import app.reward.AppServices
import app.util.StringDecoder.decode as base64Decode
import app.permission.ToastHelper as ErrorReporter
import com.app.mobile.ui.core.R

class RewardedAdListener(
    private val activity: RewardActivity
): AdEventListener {

    override fun onShown() {
    }

    override fun onClosed() {
    }

    override fun onError(adError: BaseError) {
        val ctx = AppGlobals.instance
        ErrorReporter.report("", "", ctx)
    }

    override fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        // The identifier checks run before any screen or coordinator state is changed.
        NullChecks.requireAll("", "", uuid, "", "", adId, "", "", requestId)
        activity.dismissHintDialog()
        // Truncating to the hour means a reward at 14:37 server time gives 14:00, so the new zero
        // time becomes 14:00 on the following day.
        val victoryTime = truncateToHour(AppConfig.ServerClock.serverTimeMillis)
        // one day (in milliseconds) later
        AppServices.TaskCoordinator.setZeroTime(victoryTime + 86400000)
        activity.viewBinding.button.setImageResource(
            R.drawable.FrrFr402rr6
        )
        // The changed image and the disabled state together keep the button from being pressed
        // again on this screen.
        activity.viewBinding.button.isEnabled = false
        activity.animator.end()
        val promoDlg = PromoDialogFragment()
        promoDlg.dismissListener = ActivityAdLauncher(promoDlg, activity)
        promoDlg.show(activity.supportFragmentManager, base64Decode("", ""))
    }
}
