/*
 * Loads the app's icon, label and version name once, at construction, from the package manager and
 * exposes each one as a MutableStateFlow that AboutActivity reads through value.
 */
package app.about

import android.app.Application
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import IxveTor.BaseViewModel
import IxveTor.getVersionName
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Application info view model
 */
class AppInfoViewModel(application: Application) : BaseViewModel(application) {

    private val applicationInfo = application.packageManager
        .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)

    /**
     * Nothing in this class updates these flows, so each one keeps its initial value.
     */
    val icon: MutableStateFlow<Drawable> = MutableStateFlow(applicationInfo.loadIcon(application.packageManager))

    val label: MutableStateFlow<CharSequence> = MutableStateFlow(applicationInfo.loadLabel(application.packageManager))

    val versionName: MutableStateFlow<String> = MutableStateFlow(application.getVersionName())

}
