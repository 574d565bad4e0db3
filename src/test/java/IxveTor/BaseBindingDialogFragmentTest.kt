package IxveTor

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseBindingDialogFragmentTest {

    class SizedDialog : BaseBindingDialogFragment<ViewBinding>() {
        val root by lazy { FrameLayout(requireContext()) }
        override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
            ViewBinding { root }
        override fun initViews() {}
        override fun getScreenName() = ""
        override fun shouldTrackEvents() = false
        override fun getWindowWidth() = 321
        override fun getWindowHeight() = 123
        override fun getGravity() = Gravity.BOTTOM
        override fun getDimAmount() = 0.25f
    }

    @Test
    fun subclassWindowOverridesReachTheDialogWindow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SizedDialog()
        dialog.showNow(activity.supportFragmentManager, "sized")

        val attributes = dialog.dialog!!.window!!.attributes
        assertEquals(321, attributes.width)
        assertEquals(123, attributes.height)
        assertEquals(Gravity.BOTTOM, attributes.gravity)
        assertEquals(0.25f, attributes.dimAmount, 0f)
        assertSame(dialog.root, dialog.binding.root)
    }
}
