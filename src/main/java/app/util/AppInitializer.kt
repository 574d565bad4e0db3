/*
 * Sets up the app's main process. attach runs the start-up chain in a fixed order: it sets the
 * channel, opens a multi-process key-value store, then starts analytics, the ad SDKs, crash
 * reporting and the ad hooks. Many branches compare ChannelManager's current channel against
 * decoded strings, so behaviour changes per channel. readyState is set to true from
 * PostInitCallback once the analytics tracker reports ready. Both initialize and attach do nothing
 * outside the main process.
 */
package app.util

import app.image.transform.LegacyImageTransform as DismissTask
import IxveTor.ActivityTracker
import IxveTor.SdkInitializer
import IxveTor.StringResolver
import app.ads.gdt.GdtAdAdapterFactory
import app.ads2.ObserverRegistrar as SystemEventReceiver
import com.mobile.assetsfog.decode.AssetDecoder
import app.channel.ChannelManager
import app.logging.Logger
import app.net2.ServerClock as AppConfig
import app.provider.ContextHolder as AppContextHolder
import app.permission.PackageUtils
import app.startup.ClusterConfig
import app.startup.ClusterFacade
import app.wxlogin.WxLoginManager
import ad.adapter.KsAdapterFactory
import ads.baidu.bridge.BaiduSdkProvider
import ads.loader.AdSlotManager as AdSlotManagerFacade
import app.analytics.AnalyticsTracker
import analytics.Listener
import analytics.TrackerConfig
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.anythink.core.api.ATSDK
import com.b.w.core.detail.GatherEntry
import com.app.mobile.ui.core.R
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import app.logging.Logger as DebugLog
import envcheck.AppInfo
import envcheck.DeviceInfoSource
import coil.ComponentRegistry
import app.image.ImageLoader
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import EEffff327f5.PangleAdapter
import app.settings.SettingsProvider as KeyValueStore2
import app.settings.SettingsProvider
import stats.AnalyticsInit

/**
 * Bootstraps logging, storage, analytics, ad and crash-report SDKs in the main process.
 */
class AppInitializer : SdkInitializer {

    companion object {
        /**
         * Starts false and is set to true in PostInitCallback.onReady. Because it is a var in the
         * companion, callers can also replace the flow itself.
         */
        var readyState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    }

    /**
     * Default channel that attach hands to ChannelManager. initAnalytics also compares it against
     * the current channel.
     */
    @JvmField
    val channel = StringDecoder.decode("", "")

    override fun initialize(application: Application) {
        // Secondary processes get no logger and no stored context. initAdSdks later reads that
        // context with !!.
        if (PackageUtils.isMainProcess(application)) {
            Logger.initialize(Logger.Builder().apply { printable = false })
            AppContextHolder.instance.setContext(application)
        }
    }

    override fun createImageLoader(context: Context): ImageLoader {
        // Crossfade is turned off, and the registry holds a single custom transform.
        val builder = ImageLoader.Builder(context).crossfade(false)
        builder.components = ComponentRegistry.Builder()
            .apply { add(DismissTask.Transform()) }
            .build()
        return builder.build()
    }

    override fun attach(application: Application) {
        if (!PackageUtils.isMainProcess(application)) return

        // This must run first, because every later step reads ChannelManager.instance.channel.
        ChannelManager.instance.init(application, channel)
        // The store must exist before PostInitCallback.onReady, which may clear
        // SettingsProvider.store.
        initializePersistentStore(application)

        toast.Logger.init(application)

        AnalyticsInit.setup(false, false, -1)

        application.registerActivityLifecycleCallbacks(ActivityTracker.instanceLazy)
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            ApplicationLifecycleObserver.SINGLETON
        )
        AppConfig.ServerClock.refreshIfStale()

        DebugLog.log(StringDecoder.decode("", "") + Build.MANUFACTURER)
        AnalyticsTracker.instance.flush()

        // The order matters: analytics registers the callback that publishes readiness, and ad
        // SDKs and crash reporting both depend on the channel set above.
        initAnalytics(application)
        initAdSdks(application)
        initCrashReport(application)
        registerTopOnHooks()
    }

    private fun initializePersistentStore(application: Application) {
        // MMKV.initialize has to come before mmkvWithID. The root directory is the app's files
        // directory plus a decoded suffix.
        MMKV.initialize(application, application.filesDir.absolutePath + StringDecoder.decode("", ""))
        // MULTI_PROCESS_MODE lets the app's other processes open the same store file.
        val store = MMKV.mmkvWithID(StringDecoder.decode("", ""), MMKV.MULTI_PROCESS_MODE)
        SettingsProvider.store = KeyValueStore2(store)
    }

    private fun initAnalytics(application: Application) {
        val installTime = AppInfo.installTime
        // This is true when the current channel equals the default channel or any one of five
        // decoded names, for example the default channel itself.
        val restricted = channel == ChannelManager.instance.channel ||
            StringDecoder.decode("", "") == ChannelManager.instance.channel ||
            StringDecoder.decode("", "") == ChannelManager.instance.channel ||
            StringDecoder.decode("", "") == ChannelManager.instance.channel ||
            StringDecoder.decode("", "") == ChannelManager.instance.channel ||
            StringDecoder.decode("", "") == ChannelManager.instance.channel
        val config = TrackerConfig.Builder()
            .setAppKey(StringDecoder.decode("", ""))
            .apply {
                debug = false
                this.restricted = restricted
            }
            .setAppName(StringResolver.resolveString(R.string.app_name))
            .setChannel(ChannelManager.instance.channel)
            .apply {
                // This is true when the current channel matches none of four values, one of which
                // is the default channel. The default channel therefore always gives false.
                overseas = StringDecoder.decode("", "") != ChannelManager.instance.channel &&
                    channel != ChannelManager.instance.channel &&
                    StringDecoder.decode("", "") != ChannelManager.instance.channel &&
                    StringDecoder.decode("", "") != ChannelManager.instance.channel
            }
        // installTime is read before init, so the callback can tell whether it changed in the
        // meantime.
        AnalyticsTracker.init(
            application,
            TrackerConfig(config),
            PluginExtrasProvider(),
            PostInitCallback(installTime, application)
        )
    }

    private class PostInitCallback(
        private val startTime: Long,
        private val application: Application,
    ) : Listener {
        override fun onReady() {
            AnalyticsTracker.instance.flush()
            // Stored settings are dropped when the install time has changed
            if (startTime != AppInfo.installTime) {
                SettingsProvider.store.clear()
            }
            // This is set only after the possible clear, so anyone collecting true sees settings
            // that were already reset.
            readyState.value = true
            SystemEventReceiver.registerObservers()
            AnalyticsTracker.instance.sync()
            // Bugly gets the same uniqueId both as the device id and as the user id, each after a
            // tracker sync.
            CrashReport.setDeviceId(application, DeviceInfoSource.uniqueId)
            AnalyticsTracker.instance.sync()
            CrashReport.setUserId(application, DeviceInfoSource.uniqueId)
        }
    }

    private fun initAdSdks(application: Application) {
        val config = ClusterConfig.Builder()
            .withAppName(application.getString(neo.android.ctscroge.tjb.R.string.app_name))
            .withChannel(ChannelManager.instance.channel)
            .apply { debug = false }
            .withPrivacyConfig(PluginInfoProvider())
            .apply { biddingInfoTransferConfig = PluginEnabledSwitch() }
            .withCheckPanglePluginVersionExistingSwitch(PanglePluginSwitch())
            .withActivityGetter(ActivityProvider())
            .withTrackListener(AdEventTracker())
            .apply {
                // Any exception is swallowed, including the one !! throws when no context was
                // stored. gromoreCustomLocalConfig then stays unset.
                try {
                    val context = AppContextHolder.instance.getContext()!!
                    val bytes = AssetDecoder.decodeBytes(context, StringDecoder.decode("", ""))
                    gromoreCustomLocalConfig = JSONObject(String(bytes))
                } catch (_: Exception) { }
            }
        // The facade is installed first, and the adapter factories are registered with it
        // afterwards.
        ClusterFacade.install(application, ClusterConfig(config))
        // Adapter factories keyed by ad platform id
        ClusterFacade.registerAdWorkshop(2, GdtAdAdapterFactory())
        ClusterFacade.registerAdWorkshop(3, BaiduSdkProvider())
        ClusterFacade.registerAdWorkshop(5, KsAdapterFactory())
        // Ids 1001 and 1002 sit beside the small platform ids 2, 3 and 5, each mapped to its own
        // factory.
        ClusterFacade.registerAdWorkshop(1002, Eeee5Ee947e.SdkInitializer())
        ClusterFacade.registerAdWorkshop(1001, PangleAdapter())
    }

    private fun initCrashReport(application: Application) {
        // On this one channel crash reporting only starts when the device allows it
        if (StringDecoder.decode("", "") == ChannelManager.instance.channel) {
            AnalyticsTracker.instance.sync()
            // Returning here skips building UserStrategy, so Bugly is never initialised on this
            // channel while reporting is disabled.
            if (!DeviceInfoSource.isReportingEnabled()) return
        }
        CrashReport.UserStrategy(application).apply {
            // The model string is lowercased with the default locale before it is reported.
            setDeviceModel(Build.MODEL.lowercase(Locale.getDefault()))
            setAppChannel(ChannelManager.instance.channel)
            setAppVersion(StringDecoder.decode("", ""))
            setAppPackageName(StringDecoder.decode("", ""))
        }.let { strategy ->
            CrashReport.setIsDevelopmentDevice(application, false)
            CrashReport.initCrashReport(
                application,
                StringResolver.resolveString(R.string.bugly_app_id),
                false,
                strategy,
            )
        }
    }

    private fun registerTopOnHooks() {
        if (StringDecoder.decode("", "") == ChannelManager.instance.channel) {
            // On one channel, TopOn is told to block three network firm ids. All other channels
            // keep every firm.
            ATSDK.setForbidNetworkFirmIdList(
                listOf(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                )
            )
        }
        // The hooks below run on every channel, after the channel-specific block above.
        AdSlotManagerFacade.instance.setEventCallback(EventReporter())
        WxLoginManager.instance.wxState = StringDecoder.decode("", "")
        GatherEntry.setYlhBiddingNetworkName(StringDecoder.decode("", ""))
    }
}
