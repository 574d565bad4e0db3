package app.ads.ui

import app.ads.ui.WithdrawResult.COIN_DISCONTENT
import app.ads.ui.WithdrawResult.LOGIN_DAY_DISCONTENT
import app.ads.ui.WithdrawResult.START_WITHDRAW
import app.ads.ui.WithdrawResult.VIEW_COUNT_DISCONTENT
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StartState

@RunWith(RobolectricTestRunner::class)
class WithdrawActivityTest {

    // The page's snapshot comes as JSON under hidden keys, so the rule test hands its view model the snapshot
    @Test
    fun aWithdrawalChecksCoinsThenAdViewsThenLoginDays() {
        val vm = WithdrawViewModel(StartState.attach())
        vm.applyConfig(WalletSnapshot(1000, listOf(CoinBalance(500, 1, WalletStatus("a_1", 2, 5, 3, 7, true))), ""))
        assertEquals(listOf(1000, 3, 2), listOf(WalletManager.balanceFlow.value, vm.loginDays.value, AdViewCounter.getAdCount()))
        val got = mutableListOf<WithdrawResult>()
        val callback = object : WithdrawErrorCallback {
            override fun onWithdrawError(withdrawErrorCode: WithdrawResult, walletItemData: CoinBalance) { got += withdrawErrorCode }
        }
        fun check(coin: Int, needViews: Int, needDays: Int) =
            vm.validateAndWithdraw(CoinBalance(coin, 1, WalletStatus("a_1", 0, needViews, 0, needDays, true)), callback)
        check(1001, 0, 0)
        check(1000, 3, 99)
        AdViewCounter.increaseAdCount()
        check(1000, 3, 4)
        check(1000, 3, 3)
        assertEquals(listOf(COIN_DISCONTENT, VIEW_COUNT_DISCONTENT, LOGIN_DAY_DISCONTENT, START_WITHDRAW), got)
    }
}
