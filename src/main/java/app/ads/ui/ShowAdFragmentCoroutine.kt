/*
 * Suspend lambda that builds a coin reward dialog for coinNum and shows it through DialogUtils on
 * the activity's support fragment manager.
 */
package app.ads.ui

import ad.banner.DialogUtils
import app.reward.dialog.RewardDialogBase
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.CoroutineScope

class ShowAdFragmentCoroutine(
    private val coinNum: Int,
    private val activity: CoinWalletActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val dialog: RewardDialogBase<*> = TaskDialogs.createCoinDialog(coinNum)
        val manager = activity.supportFragmentManager
        // The same FragmentManager is passed in two argument positions.
        DialogUtils.showDialog(
            "",
            "",
            manager,
            "",
            "",
            dialog,
            manager
        )
    }
}
