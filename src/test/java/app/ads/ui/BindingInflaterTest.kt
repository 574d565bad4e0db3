/*
 * Builds a fully set-up activity and checks that BindingInflater, given it, inflates a binding
 * whose root is a ConstraintLayout.
 */
package app.ads.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingInflaterTest {

    @Test
    fun inflatesTheRewardLayoutThroughTheActivityInflater() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // invoke() takes no arguments, so the inflater comes from the activity given to the
        // constructor.
        assertTrue(BindingInflater(activity).invoke().root is ConstraintLayout)
    }
}
