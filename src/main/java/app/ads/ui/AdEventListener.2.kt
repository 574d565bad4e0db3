/*
 * Handles the rewarded-ad events for the withdraw screen. The show and close events are logged
 * only while the activity reports its guide as dismissed, and a failure clears that flag and hides
 * the loading dialog. Every close also asks the slot manager to refresh a slot sized from a
 * dimension resource. A reward is null-checked and then reported under a loading indicator, and
 * the report's callback picks the coin dialog from the activity's showGuideAfterReward flag, then
 * resets that flag.
 */
package app.ads.ui

import ad.banner.DialogUtils
import ad.cache.NullChecks
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ads.action.EventReporter
import ads.loader.AdSlotManager
import IxveTor.ActivityListener
import app.error.codes.BaseError
import JaldaDor.ErrorReporter
import app.permission.ToastHelper
import app.reward.AppServices.RewardCallback
import app.reward.AppServices.TaskReporter
import app.reward.dialog.CoinRewardDialog2
import app.util.StringDecoder
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createCoinDialog

class AdEventListener(private val activity: WithdrawActivity) : ad.cache.AdEventListener {
    override fun onShown() {
        if (activity.isGuideDismissed()) {
            EventReporter.recordAndForwardSecond(
                StringDecoder.decode("", ""))
        }
    }

    override fun onAdFailed(adError: BaseError) {
        // Clearing the flag here means any later onShown or onClosed for this ad skips its logging
        // call.
        activity.setGuideDismissed(false)
        activity.dismissLoadingDialog()
        ErrorReporter.reportError("", "", ToastHelper)
    }

    override fun onClosed() {
        if (activity.isGuideDismissed()) {
            EventReporter.recordAndForwardFourth(
                StringDecoder.decode("", ""))
        }
        // This runs on every close, whether or not the event was logged; the dimension is
        // converted to whole pixels by truncating with toInt.
        AdSlotManager.instance().refreshAd(1040,
            activity.resources.getDimension(R.dimen.FeeFe398e2e).toInt(),0)
    }
    override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        // The three string ids are checked before any loading indicator or report happens.
        NullChecks.checkNonNullStrings(
            "", "",
            uuid,
            "", "",
            adId,
            "", "",
            requestId)
        activity.showLoading(StringDecoder.decode("", ""))
        TaskReporter.reportTask(uuid,
            StringDecoder.decode("", ""),
            slotId, platformId, adId, price, adActivityTime,
            object : RewardCallback {
                override fun onError(code: Int, message: String) {
                    activity.dismissLoadingDialog()
                    // On error no dialog is shown and the flag is reset, so the next successful
                    // reward takes the plain coin-dialog branch.
                    activity.showGuideAfterReward = false
                }
                override fun onReward(rewardCoinNumber: Long) {
                    activity.dismissLoadingDialog()
                    if (activity.showGuideAfterReward) {
                        val rewardDlg = CoinRewardDialog2.newInstance(rewardCoinNumber.toInt())
                        // Dismissing the reward dialog starts the list guide on the outer
                        // activity; the qualified this@AdEventListener is needed because the
                        // callback parameter is also named activity and shadows it.
                        rewardDlg.dismissListener = object : ActivityListener {
                            override fun onActivityReady(activity: FragmentActivity) {
                                this@AdEventListener.activity.runShowListGuide()
                            }
                        }
                        rewardDlg.show(activity.supportFragmentManager,
                            StringDecoder.decode("", ""))
                    } else {
                        val rewardDialog = createCoinDialog(rewardCoinNumber.toInt(),
                            StringDecoder.decode("", ""))
                        val manager = activity.supportFragmentManager
                        DialogUtils.showDialog(
                            "", "",
                            manager,
                            "", "",
                            rewardDialog,
                            manager
                        )
                    }
                    // The ad count rises and the flag is reset only on success, after whichever
                    // dialog was shown.
                    AdViewCounter.increaseAdCount()
                    activity.showGuideAfterReward = false
                }
            },
            activity.lifecycleScope
        )
    }
}
