package push

import android.app.Application
import app.logging.Logger

/** Push set-up: no push service is reachable from the app, so nothing registers; the call is logged. */
object PushInitializer {
    fun init(application: Application) {
        Logger.tag(application.packageName).d("push: no service")
    }
}
