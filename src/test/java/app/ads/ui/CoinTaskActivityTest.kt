package app.ads.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import app.wallet.withdraw.NoviceWalletDialog
import databinding.WithdrawItemBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The cash-out centre's withdraw-option rules, on the page its manifest entry opens (nothing in the tree starts
 *  it). Its options come from the withdraw database, whose name is hidden, so the test hands them to the
 *  page's own list collector. */
@RunWith(RobolectricTestRunner::class)
class CoinTaskActivityTest {

    @Test
    fun theNoviceOptionWantsFiveAdViewsAndTheOthersBalanceAndFlag() {
        val app = StartState.attach()
        val activity = Robolectric.buildActivity(CoinTaskActivity::class.java, Intent(app, CoinTaskActivity::class.java)).setup().get()
        val fm = activity.supportFragmentManager
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        WalletManager.temporaryBalance.value = 0
        val novice = WithdrawItem(1, 30, 30, null, 1, 5, true, false, false, false)
        val big = WithdrawItem(2, 5000, 5000, "a_2", 2, 0, false, true, false, false)
        runBlocking { activity.SortedListCollector().emit(listOf(big, novice)) }
        assertEquals(listOf(novice, big), activity.adapter.items)
        assertEquals(View.VISIBLE, activity.getViewBinding().noticeView.visibility)
        activity.adapter.selectedPosition = 0

        AdViewCounter.setAdCount(4)
        activity.getViewBinding().withdrawButton.performClick()
        idle()
        assertTrue(fm.fragments.any { it is RewardCountdownDialog })  // fewer than 5 ad views: the "watch 5 ads" dialog
        AdViewCounter.setAdCount(5)
        activity.getViewBinding().withdrawButton.performClick()  // NoviceWalletDialog.show: its config request stops
        idle()
        assertTrue(fm.fragments.none { it is NoviceWalletDialog || it is EmpowerFragment })

        activity.adapter.selectedPosition = 1
        WalletManager.temporaryBalance.value = 5000
        activity.getViewBinding().withdrawButton.performClick()
        idle()
        assertTrue(fm.fragments.any { it is EmpowerFragment })  // enough coins and a flag: log in first

        val row = WithdrawItemBinding.inflate(activity.layoutInflater)
        activity.adapter.bindItem(row, WithdrawItem(3, 50, 50, null, 1, 0, false, false, false, false))
        assertEquals("0.5", row.amount.text.toString())  // an ordinary option shows its own amount
    }
}
