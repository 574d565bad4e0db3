package app.ads.ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The other "watch 5 ads" dialogs, opened as their factories make them. */
@RunWith(RobolectricTestRunner::class)
class RewardAdDialogTest {
    private fun fm() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager

    // Below 5 views, continuing opens TaskDialogs.newTaskDialog's dialog, which inflates through getSystemService("")
    @Test
    fun continuingHandsOnTheOptionAtFiveViewsAndStopsBelow() {
        StartState.attach()
        var handedOn = 0
        AdViewCounter.setAdCount(5)
        val dialog = RewardAdDialog()
        dialog.controller = object : WalletItemCallback { override fun onWalletItem(walletItemData: CoinBalance?) { handedOn++ } }
        dialog.showNow(fm(), "ads")
        dialog.binding.continueButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, handedOn)
        assertFalse(dialog.isAdded)

        AdViewCounter.setAdCount(4)
        val fewer = RewardAdDialog()
        fewer.showNow(fm(), "ads")
        fewer.binding.continueButton.performClick()
        assertThrows(NullPointerException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
    }

    // RewardAdDialog2 (TaskDialogs.newAdDialog) parses a colour from a hidden string in initViews;
    // RewardAdActivity.start's page formats its coins by a hidden pattern and spans up to indexOf(" ") (refreshUi)
    @Test
    fun theOthersStopAtHiddenStrings() {
        StartState.attach()
        assertThrows(StringIndexOutOfBoundsException::class.java) { RewardAdDialog2().showNow(fm(), "ads2") }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RewardAdActivity.start(host, true, 300, "p")
        val intent = shadowOf(host).nextStartedActivity
        assertThrows(IndexOutOfBoundsException::class.java) { Robolectric.buildActivity(RewardAdActivity::class.java, intent).setup() }
    }
}
