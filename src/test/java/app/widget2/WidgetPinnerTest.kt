/*
 * Drives WidgetPinner against a Robolectric AppWidgetManager that reports pin requests as
 * supported. Two pin requests, one with no config and one with the fallback config, are given 21
 * seconds of main-looper time and still store no pinned flag. finishPinning then compares the
 * provider's current widget ids with a snapshot taken before. With no new widget it stores false,
 * and once a widget exists it stores true.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import IxveTor.RemoteConfigManager
import app.settings.SettingsProvider
import app.util.StringDecoder
import com.app.mobile.ui.core.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

@RunWith(RobolectricTestRunner::class)
class WidgetPinnerTest {

    @Test
    fun theGuardsHoldAPinBackWithoutItsSwitchAndAFinishedPinIsToldByItsNewWidget() {
        val app = StartState.attach()
        val manager = AppWidgetManager.getInstance(app)
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        // The test only uses the key this call returns.
        val pinned = StringDecoder.decode("", "")  // the pinned flag's key is hidden
        WidgetPinner.requestPinWidget(app, null)
        WidgetPinner.requestPinWidget(app, RemoteConfigManager.fallbackConfig)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertEquals(false, SettingsProvider.getInstance().contains(pinned))

        val component = ComponentName(app, ImageWidgetProvider::class.java)
        val before = manager.getAppWidgetIds(component)
        WidgetPinner.finishPinning(app, null, component, before)
        // Because the default is true, reading false shows that finishPinning wrote the flag.
        assertEquals(false, SettingsProvider.getInstance().getBoolean(pinned, true))
        shadowOf(manager).createWidget(ImageWidgetProvider::class.java, R.layout.Eeee5Ee947e)
        WidgetPinner.finishPinning(app, null, component, before)
        assertEquals(true, SettingsProvider.getInstance().getBoolean(pinned, false))
    }
}
