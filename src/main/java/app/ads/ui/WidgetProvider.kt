/*
 * Logs each widget lifecycle callback and builds the views for this app widget. Both onUpdate and
 * a matching broadcast in onReceive lead to createRemoteViews. That method makes a tap on the
 * widget open an activity and sets one integer property on a view. Code outside the widget
 * callbacks can call updateWidgets to redraw every placed instance, which it finds through this
 * provider's ComponentName.
 */
package app.ads.ui

import text.StringFieldAppender
import app.util.StringDecoder
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews
import com.app.mobile.ui.core.R

class WidgetProvider : AppWidgetProvider() {
    /**
     * Log tag shared by every callback below.
     */
    val TAG = StringDecoder.decode("", "")

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        Log.i(TAG, appWidgetId.toString() + StringDecoder.decode("", ""))
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            Log.i(TAG, appWidgetId.toString() + StringDecoder.decode("", ""))
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.i(TAG, StringDecoder.decode("", ""))
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i(TAG, StringDecoder.decode("", ""))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i(TAG, StringDecoder.decode("", ""))

        val decodeWidget = StringDecoder.decode("", "");
        // Only an intent with a matching action triggers a redraw. Every intent still reaches
        // super.onReceive afterwards, which dispatches the standard widget callbacks such as
        // onUpdate.
        if (decodeWidget == intent?.action) {
            val extras = intent?.extras
            Log.i(TAG, StringDecoder.decode("", "") + extras?.size())
            updateWidgets(context)
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Log.i(TAG, StringDecoder.decode("", ""))

        appWidgetIds?.forEach {
            // A null manager skips every id instead of failing, so nothing is drawn in that case.
            if (appWidgetManager != null) {
                appWidgetManager.updateAppWidget(it, createRemoteViews(it, context))
            }
        }
    }

    companion object {
        fun createRemoteViews(appWidgetId: Int, context: Context?): RemoteViews {
            val intent = Intent(StringFieldAppender.buildAction(StringBuilder(), context?.packageName, "", ""))
            // Request code 0 and an intent with no extras give every widget instance an equivalent
            // PendingIntent. A mutability flag such as FLAG_IMMUTABLE is required when targeting
            // Android 12 or later.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            return RemoteViews(context?.packageName, R.layout.Eeee5Ee947e).apply {
                setOnClickPendingIntent(R.id.H7496Httttt, pendingIntent)
                // setInt calls the named method on that view by reflection, passing 0.
                setInt(R.id.Dww6www667D, StringDecoder.decode("", ""), 0)
            }
        }

        fun updateWidgets(context: Context?) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // The non-null assertion makes a null context throw a NullPointerException here.
            val thisAppWidget = ComponentName(context!!, WidgetProvider::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget)
            appWidgetIds?.forEach {
                // Passing the ComponentName applies the views to all instances of this provider in
                // a single call.
                appWidgetManager.updateAppWidget(thisAppWidget, createRemoteViews(it, context))
            }
        }
    }
}
