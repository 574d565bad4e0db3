package consent

import app.launch.LaunchGuard

/** Consent to personalised ads: given once the privacy terms are agreed. */
object ConsentManager {
    fun request(onGranted: () -> Unit, onDenied: () -> Unit) {
        if (LaunchGuard.isRunnable()) onGranted() else onDenied()
    }
}
