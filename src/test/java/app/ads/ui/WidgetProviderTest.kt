package app.ads.ui

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.pm.PackageManager
import IxveTor.AppConfig
import IxveTor.RemoteConfigManager
import app.widget2.WidgetPinner
import org.junit.Assert.assertEquals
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

    // a release build with the widget switched on asks the launcher to pin this provider, which the manifest
    // declares with its provider info (what a launcher reads to list it)
    @Test
    fun aReleaseBuildPinsThisWidgetWhichALauncherLists() {
        val app = StartState.attach()
        val manager = AppWidgetManager.getInstance(app)
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        val widget = RemoteConfigManager.fallbackConfig
        RemoteConfigManager.setConfig(AppConfig(null, null, null, null, null, null, null, null, null, null, widget))
        WidgetPinner.requestPinWidget(app, widget)
        val component = ComponentName(app, WidgetProvider::class.java)
        assertEquals(1, manager.getAppWidgetIds(component).size)
        val parser = app.packageManager.getReceiverInfo(component, PackageManager.GET_META_DATA)
            .loadXmlMetaData(app.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)
        while (parser.name != "appwidget-provider") parser.next()
        assertEquals(R.layout.Eeee5Ee947e, parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0))
    }
}
