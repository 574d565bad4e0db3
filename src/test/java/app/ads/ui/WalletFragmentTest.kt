package app.ads.ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.reward.dialog.CountdownDialog
import com.app.mobile.ui.core.TaskDialogs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The wallet dialog, as TaskDialogs.createNoviceDialog makes it by default. The adapter hands it the selected
 *  option (the options' database is named by a hidden string, so the test hands it one). */
@RunWith(RobolectricTestRunner::class)
class WalletFragmentTest {

    @Test
    fun anOptionShowsTheCoinsStillMissingAndTheRewardWaitsForSevenDays() {
        StartState.attach()
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        val wallet = TaskDialogs.createNoviceDialog() as WalletFragment
        wallet.showNow(fm, "wallet")
        val option = WithdrawItem(2, 5000, 5000, "a_2", 2, 0, false, true, false, false)
        WalletManager.temporaryBalance.value = 1000
        wallet.onWithdrawItem(option)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("10.0" to "40.0", wallet.binding.balanceText.text.toString() to wallet.binding.amountText.text.toString())
        WalletManager.temporaryBalance.value = 5000
        wallet.onWithdrawItem(option)
        assertEquals("", wallet.binding.amountText.text.toString())
        wallet.onWithdrawItem(option.copy(flag = null))  // without the server's flag it stays out of reach
        assertEquals("0.0", wallet.binding.amountText.text.toString())

        wallet.binding.rewardButton.performClick()  // fewer than 7 days logged in: the countdown first
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fm.fragments.any { it is CountdownDialog })
    }
}
