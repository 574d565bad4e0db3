package app.wallet.withdraw

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.ads.ui.WithdrawItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The two withdrawal dialogs that NoviceWalletDialog opens: each shows its item and closes on its close button. */
@RunWith(RobolectricTestRunner::class)
class WithdrawDialogsTest {
    @Test
    fun bothDialogsCloseOnTheirCloseButton() {
        StartState.attach()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val item = WithdrawItem(1, 30, 1, "novice", 1, 0, true, false, false, false)
        val withdraw = WithdrawDialogFragment.newInstance(item)
        withdraw.showNow(activity.supportFragmentManager, "withdraw")
        assertEquals("30.0", withdraw.binding.amountText.text.toString())
        withdraw.binding.closeButton.performClick()
        val progress = WithdrawProgressDialog.newInstance(item)
        progress.showNow(activity.supportFragmentManager, "progress")
        progress.binding.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(withdraw.isAdded || progress.isAdded)
    }
}
