/*
 * Supplies subclasses with what a foreground service needs for its notification: a channel id, a
 * channel name and a notification id, all overridable. It also gives a builder preset as ongoing,
 * maximum-priority and silent, and, on Android O and later, a high-importance channel built from
 * the same id and name. A subclass registers that channel before posting, so the channel id used
 * by the builder exists.
 */
package app.foregroundservice

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import app.util.StringDecoder

open class BaseForegroundService : LifecycleService() {

    open fun getChannelName(): String {
        return StringDecoder.decode("", "")
    }

    open fun getChannelId(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * This is the default id, and NotificationService passes the same number, 6111, directly to
     * startForeground.
     */
    open fun getNotificationId(): Int {
        return 6111
    }

    fun createNotification(): NotificationCompat.Builder {
        return NotificationCompat.Builder(this, getChannelId())
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setOngoing(true)
            .setGroupSummary(false)
            .setAutoCancel(false)
            .setVibrate(longArrayOf(0L))
            .setSound(null)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(): NotificationChannel {
        return NotificationChannel(
            getChannelId(),
            getChannelName(),
            NotificationManager.IMPORTANCE_HIGH
        )
            .apply {
                description = ""
                vibrationPattern = longArrayOf(0)
                setSound(null, null)
                enableVibration(true)
            }
    }
}
