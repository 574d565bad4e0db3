package app.widget2

import android.app.Activity
import android.appwidget.AppWidgetProvider

/** The home-screen widget that WidgetPinner asks the launcher to pin. */
class ImageWidgetProvider : AppWidgetProvider() {
    companion object {
        /** Sets the theme an activity was started with, before its views are made. */
        fun applyTheme(activity: Activity, themeResId: Int) = activity.setTheme(themeResId)
    }
}
