package notice

import androidx.core.app.NotificationManagerCompat
import app.permission.AppContextHolder

/** Whether the app may post notifications, read afresh from the system at each [sync]. */
class NoticeManager private constructor() {
    var enabled = false
        private set

    fun sync() {
        enabled = NotificationManagerCompat.from(AppContextHolder.context).areNotificationsEnabled()
    }

    companion object {
        private val instance = NoticeManager()
        fun get() = instance
    }
}
