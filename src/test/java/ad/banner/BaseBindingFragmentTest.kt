package ad.banner

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ads.ui.WalletPlaceholder
import app.reward.dialog.MessageDialogFragment2
import databinding.TimerActivityBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The banner base (nothing in the tree extends it, so a bare page does here): when a reward dialog has closed
 *  (its wallet event), the base shows the notice dialog, whose confirm closes it. */
@RunWith(RobolectricTestRunner::class)
class BaseBindingFragmentTest {
    class Page : BaseBindingFragment<TimerActivityBinding>() {
        override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = TimerActivityBinding.inflate(inflater, container, false)
        override fun getScreenName() = "page"
        override fun isAdEnabled() = false // no splash-ad dialog, whose ad load would outlive the test
    }

    @Test
    fun rewardClosedShowsNoticeThatConfirmCloses() {
        StartState.attach()
        // an opening extra (under its hidden name) keeps the base's first-run reward dialog away
        val activity = Robolectric.buildActivity(FragmentActivity::class.java, Intent().putExtra("", "push")).setup().get()
        val page = Page()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val before = page.childFragmentManager.fragments.size

        ServiceLocator.get(EventBus::class.java).post(WalletPlaceholder::class.java.name, WalletPlaceholder())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val notice = page.childFragmentManager.fragments.filterIsInstance<MessageDialogFragment2>().single()
        assertEquals(before + 1, page.childFragmentManager.fragments.size)

        notice.binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notice !in page.childFragmentManager.fragments)
    }
}
