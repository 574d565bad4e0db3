/*
 * Collects coin totals from a flow and writes them to the withdraw screen as the raw count plus a
 * formatted string of the count divided by 10000 through roundFloat(2), e.g. 12345 gives 1.2345
 * before rounding.
 */
package app.ads.ui

import app.permission.roundFloat
import com.app.mobile.ui.core.R
import kotlinx.coroutines.flow.FlowCollector

class CoinCountCollector(
    private val activity: WithdrawActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.viewBinding.coinCount.text = value.toString()
        activity.viewBinding.coinDesc.text = activity.getString(
            R.string.Drr7756rrrD,(value / 10000f).roundFloat(2).toString())
    }
}
