/*
 * Persists three on/off settings through SettingsProvider, and each one reads true until a value
 * is stored. Every access goes straight to the provider, and nothing is cached here.
 */
package app.settings

import app.settings.SettingsProvider
import app.util.StringDecoder as Strings

object SettingsStore {
    private val notificationKey = Strings.decode("", "")
    private val bulletScreensKey = Strings.decode("", "")
    private val vibrateKey = Strings.decode("", "")
    /**
     * Each getter and setter fetches SettingsProvider.getInstance() on every call.
     */
    var bulletScreens: Boolean
        get() = SettingsProvider.getInstance().getBoolean(bulletScreensKey, true)
        set(value) = SettingsProvider.getInstance().putBoolean(bulletScreensKey, value)

    var notification: Boolean
        get() = SettingsProvider.getInstance().getBoolean(notificationKey, true)
        set(value) = SettingsProvider.getInstance().putBoolean(notificationKey, value)

    var vibrate: Boolean
        get() = SettingsProvider.getInstance().getBoolean(vibrateKey, true)
        set(value) = SettingsProvider.getInstance().putBoolean(vibrateKey, value)
}
