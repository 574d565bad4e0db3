package app.checkin

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The 7-day check-in dialog (nothing in the tree opens it; its factory does). With no ad to show, the
 *  watch button checks in at once; the next opening the same day finds it done. */
@RunWith(RobolectricTestRunner::class)
class RewardDialogFragment2Test {

    @Test
    fun watchingChecksInTheNextDayOnceADay() {
        StartState.attach()
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        assertFalse(CheckInStore.isCheckedInToday())
        val dialog = RewardDialogFragment2.newInstance()
        dialog.showNow(fm, "checkin")
        assertEquals(7, dialog.binding.recyclerView.adapter!!.itemCount)
        assertEquals("0", dialog.binding.dayText.text.toString())
        dialog.binding.watchAdButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", dialog.binding.dayText.text.toString())
        assertTrue(CheckInStore.isCheckedInToday())
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        val again = RewardDialogFragment2.newInstance()
        again.showNow(fm, "checkin")
        assertFalse(shadowOf(again.binding.watchAdButton).onClickListener != null)
    }
}
