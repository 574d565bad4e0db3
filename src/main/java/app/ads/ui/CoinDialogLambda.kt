/*
 * A suspend lambda over CoroutineScope that builds a coin dialog for coinNum and shows it with the
 * activity's support fragment manager when run; the scope argument is not used.
 */
package app.ads.ui

import ad.banner.DialogUtils
import com.app.mobile.ui.core.TaskDialogs

import kotlinx.coroutines.CoroutineScope

class CoinDialogLambda(
    private val coinNum: Int,
    private val activity: CoinTaskActivity
) : suspend (CoroutineScope) -> Unit {

    // ========================================
    // 公开成员
    // ========================================

    /**
     * 创建金币对话框并在页面上显示
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val dlg = TaskDialogs.createCoinDialog(coinNum)
        val fm = activity.supportFragmentManager
        DialogUtils.showDialog("", "", fm, "", "", dlg, fm)
    }
}
