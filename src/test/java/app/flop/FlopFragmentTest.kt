package app.flop

import android.view.View.MeasureSpec
import androidx.fragment.app.FragmentActivity
import app.startup.AdConfigSource
import app.startup.ClusterConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StartState

/** The flop page's grid: nine cards laid out three to a row. (Hosted on a plain activity: FlopActivity's
 *  endless badge animation keeps Robolectric's looper from ever going idle.) */
@RunWith(RobolectricTestRunner::class)
class FlopFragmentTest {
    @Test
    fun gridLaysOutNineCardsInThreeRows() {
        AdConfigSource.application = StartState.attach()
        AdConfigSource.clusterConfig = ClusterConfig.Builder().isDefaultStrategy()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FlopFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val grid = fragment.binding.recyclerView
        grid.measure(MeasureSpec.makeMeasureSpec(900, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        grid.layout(0, 0, 900, grid.measuredHeight)
        val cards = (0 until grid.childCount).map { grid.getChildAt(it) }
        assertEquals(9, cards.size)
        assertEquals(listOf(3, 3, 3), cards.groupBy { it.left }.values.map { it.size })
    }
}
