package app.ads.ui

import app.ads.ui.WithdrawResult.COIN_DISCONTENT
import app.ads.ui.WithdrawResult.LOGIN_DAY_DISCONTENT
import app.ads.ui.WithdrawResult.START_WITHDRAW
import app.ads.ui.WithdrawResult.VIEW_COUNT_DISCONTENT
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
        vm.applyConfig(WalletSnapshot(0, emptyList(), ""))  // no options yet: no login days
        assertEquals(0, vm.loginDays.value)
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

    // Nothing in the tree starts the page; its manifest entry does. Its history button opens the history page,
    // which stops at the request's common params (DeviceInfo.getMacAddress2, see TaskCoordinatorTest).
    @Test
    fun theHistoryButtonOpensTheHistoryWhichStopsAtItsRequest() {
        val app = StartState.attach()
        val page = Robolectric.buildActivity(WithdrawActivity::class.java, Intent(app, WithdrawActivity::class.java)).setup().get()
        page.viewBinding.historyButton.performClick()
        val history = shadowOf(page).nextStartedActivity
        assertEquals(WithdrawalHistoryActivity::class.java.name, history.component!!.className)
        assertThrows(NullPointerException::class.java) { Robolectric.buildActivity(WithdrawalHistoryActivity::class.java, history).setup() }
    }
}
