package app.ads.ui

import ad.adapter.KsAdapterFactory
import ads.loader.AdFormsTestBase
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The wallet's progress dialog: below its target, the action button plays a rewarded ad (slot 2000), whose reward runs the task. */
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
        assertThrows(NullPointerException::class.java) { repeat(300) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(WalletManager.temporaryBalance.value > before)
    }
}
