package JaldaDor

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.app.mob.ui.brivelin.BriveLinDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The novice award: a gift in the menu opens the award, whose confirm opens the 3/7/14-day plan choice. The
 *  choice's rows colour their titles with a hidden colour string (BriveLinDialog.kt:76), whose parsing throws when the
 *  list binds: the job stops there, before a plan is chosen (BriveLinPrefs, BriveLinActivity). */
@RunWith(RobolectricTestRunner::class)
class ItemAnimDialogFragmentTest {
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun giftOpensAwardThenPlanChoice() {
        StartState.attach()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        fm.beginTransaction().add(ItemAnimDialogFragment(), "menu").commitNow()
        looper.idleFor(Duration.ofSeconds(1))
        val menu = fm.fragments.filterIsInstance<ItemAnimDialogFragment>().single()
        assertEquals(3, menu.binding.recyclerView.childCount)

        menu.binding.recyclerView.getChildAt(1).performClick()
        looper.idleFor(Duration.ofSeconds(1))
        val award = fm.fragments.filterIsInstance<AwardDialogFragment>().single()
        assertEquals(listOf(award), fm.fragments)

        award.binding.confirmButton.performClick()
        assertThrows(StringIndexOutOfBoundsException::class.java) { looper.idleFor(Duration.ofSeconds(1)) }
        assertEquals(listOf(BriveLinDialog::class.java), fm.fragments.map { it.javaClass })
    }
}
