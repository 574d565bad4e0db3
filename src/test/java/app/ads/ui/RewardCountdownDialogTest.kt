/*
 * Drives the dialog from TaskDialogs.newFallbackDialog by the ad-view counter. At 2 views it shows
 * 2 of 5. A TaskRecord posted on the event bus makes it read the counter again, and at 5 the claim
 * button dismisses it and calls the controller once. A second dialog at 4 views shows that
 * claiming keeps it open without another controller call.
 */
package app.ads.ui

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.taskreward.TaskRecord
import com.app.mobile.ui.core.TaskDialogs
import eventbus.EventBus
import eventbus.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The "watch 5 ads" dialog as the wallet pages open it (TaskDialogs.newFallbackDialog, with a controller). */
@RunWith(RobolectricTestRunner::class)
class RewardCountdownDialogTest {

    @Test
    fun claimingWaitsForFiveAdViewsThenHandsOnTheOption() {
        StartState.attach()
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        AdViewCounter.setAdCount(2)
        var handedOn = 0
        val dialog = TaskDialogs.newFallbackDialog() as RewardCountdownDialog
        dialog.controller = object : WalletItemCallback { override fun onWalletItem(walletItemData: CoinBalance?) { handedOn++ } }
        dialog.showNow(fm, "wallet")
        idle()
        val b = dialog.binding
        // 2 views out of a target of 5 gives a progress of 2 * 100 / 5 = 40.
        assertEquals(listOf("2", "/5", "40"), listOf(b.progressText.text, b.totalText.text, b.progressBar.progress.toString()).map { it.toString() })
        AdViewCounter.setAdCount(5)
        // The TaskRecord is posted under its class name, the key the dialog listens on; its empty
        // text and zero are not checked.
        ServiceLocator.get(EventBus::class.java).post(TaskRecord::class.java.name, TaskRecord("", 0))
        idle()
        assertEquals(listOf("5", "100"), listOf(b.progressText.text.toString(), b.progressBar.progress.toString()))
        // At the full count the progress group is hidden.
        assertEquals(View.GONE, b.progressContainer.visibility)
        b.claimButton.performClick()
        idle()
        assertFalse(dialog.isAdded)
        assertEquals(1, handedOn)

        AdViewCounter.setAdCount(4)  // below 5, claiming asks for an ad; with none to show, the dialog stays
        val fewer = TaskDialogs.newFallbackDialog() as RewardCountdownDialog
        fewer.showNow(fm, "wallet")
        fewer.binding.claimButton.performClick()
        idle()
        // handedOn stays at 1 from the first dialog: the second dialog never had a controller set.
        assertEquals(true to 1, fewer.isAdded to handedOn)
    }
}
