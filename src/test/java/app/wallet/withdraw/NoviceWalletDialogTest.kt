package app.wallet.withdraw

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.dialog.ActionCallback
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

@RunWith(RobolectricTestRunner::class)
class NoviceWalletDialogTest {
    private fun idle(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

    // The callers open it with NoviceWalletDialog.show, which first asks the server for the wallet config; the
    // request stops at its common params (DeviceInfo.getMacAddress2). Opened as onSuccess does, its confirm button
    // stops the same way before the draw: onConfirmClick asks TaskCoordinator for its task reporter, whose first
    // request builds those params. The test then opens the draw's next dialog as onFinished does.
    @Test
    fun theConfirmStopsAtTheReporterAndTheRatingShowsTheAdViews() {
        StartState.attach()
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        val dialog = NoviceWalletDialog()
        dialog.showNow(fm, "novice")
        assertThrows(NullPointerException::class.java) { dialog.binding.confirmButton.performClick() }

        app.ads.ui.AdViewCounter.setAdCount(2)
        val rating = RatingDialog()
        rating.showNow(fm, "rating")
        assertEquals(listOf("2", "/5", "40"), listOf(rating.binding.valueText.text, rating.binding.maxText.text, rating.binding.progressBar.progress.toString()).map { it.toString() })
        rating.binding.closeButton.performClick()
        idle(1)
        assertFalse(rating.isAdded)
    }

    @Test
    fun theDrawEndsOnItsPrizeOrOnANoCashCell() {
        val vm = LuckyDrawViewModel(StartState.attach())
        assertEquals(false, vm.prizes.value[4].enable)
        var finished = 0
        vm.startDraw(1000, object : ActionCallback { override fun onFinished() { finished++ } })
        idle(5)
        assertEquals(7 to 1, vm.currentSlot.value to finished)
        vm.startDraw(0, object : ActionCallback { override fun onFinished() {} })
        idle(5)
        assertTrue(vm.currentSlot.value in listOf(2, 8))
    }
}
