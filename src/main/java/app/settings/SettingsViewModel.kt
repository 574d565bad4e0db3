/*
 * Exposes the settings to the UI as MutableStateFlows, with the three flags seeded from
 * SettingsStore. The setters write only to the store and leave the flows' values unchanged.
 */
package app.settings

import android.app.Application
import IxveTor.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class SettingsViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Lazy, so the store is read on first access rather than at construction.
     */
    val notification by lazy { MutableStateFlow(value = SettingsStore.notification) }
    val bulletScreens by lazy { MutableStateFlow(value = SettingsStore.bulletScreens) }
    val vibrate by lazy { MutableStateFlow(value = SettingsStore.vibrate) }
    val version = MutableStateFlow(value = application.run {
        packageManager.getPackageInfo(packageName, 0).versionName
    })

    fun setBulletScreens(value: Boolean) {
        SettingsStore.bulletScreens = value
    }

    fun setNotification(value: Boolean) {
        SettingsStore.notification = value
    }

    fun setVibrate(value: Boolean) {
        SettingsStore.vibrate = value
    }
}
