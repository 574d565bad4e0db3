package app.widget2

import android.app.Activity
import android.appwidget.AppWidgetProvider

/** The name BaseHintActivity sets its theme through; the widget that WidgetPinner pins is
 *  app.ads.ui.WidgetProvider, which the manifest declares. */
class ImageWidgetProvider : AppWidgetProvider() {
    companion object {
        /** Sets the theme an activity was started with, before its views are made. */
        fun applyTheme(activity: Activity, themeResId: Int) = activity.setTheme(themeResId)
    }
}
