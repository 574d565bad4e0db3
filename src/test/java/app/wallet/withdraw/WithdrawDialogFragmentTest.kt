/*
 * Shows each withdrawal dialog with the same option, presses its withdraw button and expects an
 * EmpowerFragment to be added to the same fragment manager.
 */
package app.wallet.withdraw

import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.ads.ui.EmpowerFragment
import app.ads.ui.WithdrawItem
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The withdrawal dialogs NoviceWalletDialog.onFinished opens (by newInstance, with the option): logged out,
 *  withdrawing asks for the login first (WithdrawDialogsTest closes them). */
@RunWith(RobolectricTestRunner::class)
class WithdrawDialogFragmentTest {
    /**
     * Both tests pass this one option, so the two dialogs differ only in which button starts the
     * withdrawal.
     */
    private val option = WithdrawItem(1, 5000, 5000, "a_1", 1, 0, false, true, false, false)

    /**
     * The caller builds the dialog, so the click lambda can reach its binding. Idling the main
     * looper after the click lets posted fragment transactions run before the check.
     */
    private fun withdraw(dialog: DialogFragment, withdraw: () -> Unit) {
        StartState.attach()
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        dialog.showNow(fm, "withdraw")
        withdraw()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fm.fragments.any { it is EmpowerFragment })
    }

    @Test
    fun theWithdrawDialogAsksForTheLogin() {
        val dialog = WithdrawDialogFragment.newInstance(option)
        withdraw(dialog) { dialog.binding.withdrawButton.performClick() }
    }

    @Test
    fun theProgressDialogAsksForTheLogin() {
        val dialog = WithdrawProgressDialog.newInstance(option)
        withdraw(dialog) { dialog.binding.confirmButton.performClick() }
    }
}
