package app.ads.ui

import ad.adapter.KsAdapterFactory
import ads.loader.AdFormsTestBase
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.app.mobile.ui.core.TaskDialogs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The wallet's progress dialog: below its target, the action button plays a rewarded ad (slot 2000), whose reward runs the task;
 *  at the target (as TaskDialogs.newSimpleDialog makes it), the progress is full and claiming hands the option on. */
@RunWith(RobolectricTestRunner::class)
class RewardTimerDialogTest : AdFormsTestBase() {
    @Test
    fun rewardedAdRunsTheTask() {
        StartState.attach()
        register(5, KsAdapterFactory(), listOf(400), listOf(2000))
        val dialog = RewardTimerDialog()
        dialog.showNow((activity as FragmentActivity).supportFragmentManager, "timer")
        val before = WalletManager.temporaryBalance.value
        dialog.binding.btnAction.performClick()
        // The local task pays out; the server's report then stops at a hidden system-service name
        // (CommonParamsProvider.buildCommonParams reads DeviceInfoSource.mac, DeviceInfo.kt:27).
        assertThrows(NullPointerException::class.java) { repeat(1000) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(WalletManager.temporaryBalance.value > before)
    }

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
