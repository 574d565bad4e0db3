/*
 * Checks that the Animatable background of a LoadingButton stops running when the button is
 * disabled, and again when it is set GONE.
 */
package app.widget

import android.graphics.drawable.Animatable
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadingButtonTest {

    @Test
    fun disablingOrHidingStopsTheLoading() {
        val button = LoadingButton(RuntimeEnvironment.getApplication())
        val loading = button.background as Animatable
        button.startLoading()
        assertTrue(loading.isRunning)
        button.isEnabled = false
        assertFalse(loading.isRunning)

        // The button is re-enabled and loading restarted, so the GONE check starts from a running
        // animation and not from the one that disabling stopped.
        button.isEnabled = true
        button.startLoading()
        button.visibility = android.view.View.GONE
        assertFalse(loading.isRunning)
    }
}
