package app.launch

import app.settings.SettingsProvider

/** Remembers the user's agreement to the privacy terms: only then does a launch start the app at once. */
object LaunchGuard {
    fun isRunnable() = SettingsProvider.get().getBoolean(SplashViewModel.privacyAgreedKey, false)

    fun enableProgress() = SettingsProvider.get().putBoolean(SplashViewModel.privacyAgreedKey, true)
}
