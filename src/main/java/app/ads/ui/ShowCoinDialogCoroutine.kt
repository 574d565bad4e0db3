/*
 * Builds a coin dialog for the given count and shows it through DialogUtils, passing the
 * activity's support fragment manager twice.
 */
package app.ads.ui

import ad.banner.DialogUtils
import app.reward.dialog.RewardDialogBase
import com.app.mobile.ui.core.TaskDialogs

internal fun showCoinDialogCoroutine(coinActivity: CoinWidgetConfigActivity, coinNum: Int) {
    val rewardDialog: RewardDialogBase<*> = TaskDialogs.createCoinDialog(coinNum)
    val supportFragmentManager = coinActivity.supportFragmentManager
    DialogUtils.showDialog("", "", supportFragmentManager, "", "", rewardDialog, supportFragmentManager)
}
