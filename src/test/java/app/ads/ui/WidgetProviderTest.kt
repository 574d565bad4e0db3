package app.ads.ui

import android.appwidget.AppWidgetManager
import com.app.mobile.ui.core.R
import android.widget.RemoteViews
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The home-screen widget as the launcher adds it (onUpdate). */
@RunWith(RobolectricTestRunner::class)
class WidgetProviderTest {

    // createRemoteViews sets an int through a method whose name is hidden; applying the views then throws
    @Test
    fun anUpdateStopsAtTheHiddenMethodName() {
        val app = StartState.attach()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        assertThrows(RemoteViews.ActionException::class.java) { manager.createWidget(WidgetProvider::class.java, R.layout.Eeee5Ee947e) }
    }
}
