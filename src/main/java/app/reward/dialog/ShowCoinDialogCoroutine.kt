/*
 * Shows the reward dialog for coinNum and passes it the fragment's reward and dismiss listeners.
 * It then clears the fragment's own dismiss listener. The dialog is shown only if the fragment has
 * an activity. Either way, the countdown is cancelled and the fragment dismisses itself.
 */
package app.reward.dialog

import ad.banner.DialogUtils
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.CoroutineScope

class ShowCoinDialogCoroutine(
    private val coinNum: Int,
    private val fragment: RewardDialogFragment2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dialog = TaskDialogs.createRewardDialog(coinNum)
        dialog.setOnRewardListener(fragment.rewardListener)
        dialog.setOnDialogDismissListener(fragment.dismissListener)
        fragment.dismissListener = null
        val activity = fragment.activity
        if (activity != null) {
            val manager = activity.supportFragmentManager
            DialogUtils.showDialog("", "", manager, "", "", dialog, manager)
        }
        fragment.countdown.cancel()
        fragment.dismissAllowingStateLoss()
    }
}
