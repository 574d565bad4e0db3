/*
 * Runs a foreground service whose notification uses a custom layout with two buttons: open
 * launches an activity, and close sends an intent back to this service. The notification is posted
 * on creation. onStartCommand posts it again when more than 5000 ms have passed since
 * lastStartTime. A close intent removes the notification without stopping the service, and each
 * post and each removal is reported to EventReporter.
 */
package app.foregroundservice

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.widget.RemoteViews
import app.net2.ServerClock
import app.util.StringDecoder
import ads.action.EventReporter
import com.app.mobile.ui.core.R

class NotificationService : BaseForegroundService() {

    /**
     * Server-clock milliseconds of the latest post, set after startForeground so that
     * onStartCommand can limit how often it posts again.
     */
    @JvmField
    var lastStartTime: Long = 0

    fun showForegroundNotification() {
        val notificationManager =
            getSystemService(StringDecoder.decode("", "")) as NotificationManager
        val notificationBuilder= createNotification()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createNotificationChannel())
        }
        notificationBuilder.setSmallIcon(R.mipmap.notification_icon)
        val remoteViews = RemoteViews(packageName, R.layout.foreground_notification)
        val intent = Intent(packageName + StringDecoder.decode("", ""))
            .apply {
                putExtra(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
                addCategory(StringDecoder.decode("", ""))
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        // Truncating the boot-relative milliseconds to Int keeps only the low 32 bits, so
        // 4,294,967,396 becomes 100.
        val requestCode = SystemClock.elapsedRealtime().toInt()
        // Android S and later require a mutability flag, and older versions use
        // FLAG_UPDATE_CURRENT to refresh the extras of a matching PendingIntent.
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val resultPendingIntent = PendingIntent.getActivity(this, requestCode, intent, flags)
        val stopIntent = Intent(this, NotificationService::class.java).apply {
            putExtra(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
        val stopReq = SystemClock.elapsedRealtime().toInt()
        val stopPI = PendingIntent.getService(this, stopReq, stopIntent, flags)
        remoteViews.setOnClickPendingIntent(R.id.notification_open, resultPendingIntent)
        remoteViews.setOnClickPendingIntent(R.id.notification_close, stopPI)

        notificationBuilder.setContent(remoteViews)

        startForeground(6111, notificationBuilder.build())
        lastStartTime  = ServerClock.getServerTimeMillis()
        EventReporter.instance.recordAndForwardFirst(StringDecoder.decode("", ""))
    }

    override fun onCreate() {
        super.onCreate()
        showForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Re-post the foreground notification if the last one is older than 5 seconds
        if ((ServerClock.getServerTimeMillis() - lastStartTime) > 5000) {
            showForegroundNotification()
        }
        // The repost check runs before this action check, so a close tap arriving 6000 ms after
        // the last post first reposts the notification and then removes it.
        val action = intent?.getStringExtra(StringDecoder.decode("", ""))
        when (action) {
            // Sent by the notification's close button
            StringDecoder.decode("", "") -> {
                stopForeground(STOP_FOREGROUND_REMOVE)
                EventReporter.instance.recordAndForwardSecond(StringDecoder.decode("", ""))
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
