package app.ads.ui

import ad.banner.DialogUtils
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.CoroutineScope

// Coroutine body that shows the coin reward dialog on the host activity.
internal class ShowCoinDialogLambda(
    private val coinNum: Int,
    private val fragment: CoinWithdrawFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fm = fragment.requireActivity().supportFragmentManager
        DialogUtils.showDialog("", "", fm, "", "", TaskDialogs.createCoinDialog(coinNum), fm)
    }
}
