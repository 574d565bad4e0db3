package app.widget

import com.app.mobile.ui.core.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The divider reads its dash, gap, stroke, colour and orientation from its styleable; unset ones keep their defaults. */
@RunWith(RobolectricTestRunner::class)
class DashedDividerViewTest {
    @Test
    fun readsItsAttributes() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.dashLength, "7px")
            .addAttribute(R.attr.color, "#ff0000")
            .addAttribute(R.attr.orientation, "vertical")
            .build()
        val view = DashedDividerView(RuntimeEnvironment.getApplication(), attrs)
        assertEquals(listOf(7, 5, 3, 0xffff0000.toInt(), 1), listOf(view.dashLength, view.dashGap, view.strokeWidth, view.color, view.orientation))
    }
}
