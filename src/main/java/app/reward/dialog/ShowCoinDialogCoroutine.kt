package app.reward.dialog

import ad.banner.DialogUtils
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.CoroutineScope

class ShowCoinDialogCoroutine(
    private val coinNum: Int,
    private val fragment: RewardDialogFragment2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dialog: CoinRewardDialog = TaskDialogs.newCoinDialog(coinNum)
        dialog.setSource(fragment.source)
        dialog.setOnDismissListener(fragment.onDismissListener)
        fragment.pendingTask = null
        val activity = fragment.activity
        if (activity != null) {
            val manager = activity.supportFragmentManager
            DialogUtils.show("", "", manager, "", "", dialog, manager)
        }
        fragment.stopTimer()
        fragment.release()
        fragment.dismissAllowingStateLoss()
    }
}
