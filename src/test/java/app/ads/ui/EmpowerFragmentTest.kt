/*
 * Hangs a listener that records each callback on an EmpowerFragment and shows the dialog. It then
 * taps submit and then back, and expects onConfirm followed by cancel, in that order.
 */
package app.ads.ui

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StartState

/** As the wallet pages show it: the authorize dialog tells its listener which button was tapped. */
@RunWith(RobolectricTestRunner::class)
class EmpowerFragmentTest {
    @Test
    fun buttonsReachTheListener() {
        StartState.attach()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val taps = mutableListOf<String>()
        val dialog = EmpowerFragment()
        // The listener is set before showNow, so it is in place when the buttons are tapped.
        dialog.setEmpowerListener(object : EmpowerFragment.EmpowerListener {
            override fun onConfirm() { taps += "confirm" }
            override fun cancel() { taps += "cancel" }
        })
        dialog.showNow(activity.supportFragmentManager, "empower")
        // performClick runs the click handler at once, so no looper idling is needed between the
        // taps.
        dialog.binding.btnSubmit.performClick()
        dialog.binding.ivBackLogin.performClick()
        assertEquals(listOf("confirm", "cancel"), taps)
    }
}
