package app.ads.ui

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.app.mobile.ui.core.TaskDialogs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The timer variant of the "watch 5 ads" dialog, as TaskDialogs.newSimpleDialog makes it. */
@RunWith(RobolectricTestRunner::class)
class RewardTimerDialogTest {

    @Test
    fun atFiveViewsTheProgressIsFullAndClaimingHandsOnTheOption() {
        StartState.attach()
        AdViewCounter.setAdCount(5)
        var handedOn = 0
        val dialog = TaskDialogs.newSimpleDialog() as RewardTimerDialog
        dialog.controller = object : WalletItemCallback { override fun onWalletItem(walletItemData: CoinBalance?) { handedOn++ } }
        dialog.showNow(Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager, "timer")
        shadowOf(Looper.getMainLooper()).idle()
        val b = dialog.binding
        assertEquals(listOf("5", "/5", "100"), listOf(b.progressNumber.text, b.tvTarget.text, b.pbDuration.progress.toString()).map { it.toString() })
        assertEquals(View.GONE, b.gpNumber.visibility)
        b.btnAction.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false to 1, dialog.isAdded to handedOn)
    }
}
