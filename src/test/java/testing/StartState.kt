package testing

import android.app.Application
import app.permission.AppContextHolder
import app.settings.SettingsProvider
import app.startup.ClusterConfig
import app.startup.ClusterFacade
import app.util.ActivityProvider
import app.util.PluginEnabledSwitch
import com.tencent.mmkv.MMKV
import org.robolectric.RuntimeEnvironment

/** What `AppInitializer.initialize`/`attach` set at start, for tests that run on the platform's Application
 *  (the app's own initializer stops at a hidden string). Add a line only for what attach sets. */
object StartState {
    fun attach(): Application {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.context = app
        MMKV.initialize(app, app.filesDir.absolutePath + "/mmkv")
        SettingsProvider.store = SettingsProvider(MMKV.mmkvWithID("settings", MMKV.MULTI_PROCESS_MODE))
        IxveTor.ActivityTracker.instance.activities.clear() // a new process: earlier tests' pages are not open
        app.registerActivityLifecycleCallbacks(IxveTor.ActivityTracker.instanceLazy) // as attach does: the current activity for the ad layer
        // as attach does (initAdSdks): the ad layer's application and config
        ClusterFacade.install(app, ClusterConfig.Builder().withBiddingInfoTransferConfig(PluginEnabledSwitch())
            .withActivityGetter(ActivityProvider()).isDefaultStrategy())
        return app
    }
}
