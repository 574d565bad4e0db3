/*
 * Keeps the app's remote configuration in memory, loads a saved copy from settings when asked, and
 * refreshes it from the server. fetchAppConfig sends a request, unwraps the common response,
 * decrypts its content, saves the JSON to settings and installs the parsed result. The new config
 * then drives widget pinning, shortcut updates and a MapConfig event. getConfig fills the shared
 * config field from settings on first need, while getEffectiveConfig reads the field directly and
 * falls back to built-in reward values.
 */
package IxveTor

import app.util.StringDecoder as StringTable

import androidx.core.app.proto.GetAppCfg
import androidx.core.app.proto.Response
import androidx.lifecycle.ProcessLifecycleOwner
import eventbus.EventBus
import eventbus.ServiceLocator as Services
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.logging.Logger
import app.device.RequestSigner as ApiClient
import app.device.CommonParamsProvider
import app.provider.ContextHolder as AppContextHolder
import app.settings.SettingsProvider as AppSettings
import shortcut.ShortcutHelper as RecallShortcuts
import app.startup.LogMessageBuilder as LogMessages
import app.widget2.WidgetPinner
import IxveTor.JvmClassMapper as ResponseParsers

object RemoteConfigManager {

    /**
     * The JvmName keeps this property's JVM getter from clashing with the getConfig() method
     * declared below.
     */
    @get:JvmName("configValue")
    var config: AppConfig? = null
        private set

    val configKey: String = StringTable.Lookup.decode("", "")

    fun setConfig(appConfig: AppConfig?) {
        config = appConfig
    }

    fun getConfig(): AppConfig? {
        // A cached value skips the settings read; if parsing returns null, config stays null and
        // the next call reads settings again.
        if (config == null) {
            val provider = AppSettings.get()
            if (provider.contains(configKey)) {
                val json = AppSettings.get().getString(configKey, null)
                config = AppConfigParser.parseConfig(json)
            }
        }
        return config
    }

    // Falls back to the built-in reward settings when no config is loaded.
    fun getEffectiveConfig(): RewardConfig {
        // Reads the field, not getConfig(), so a copy saved in settings but not yet loaded is
        // ignored and the defaults are returned.
        val config = config?.appRewardSystem ?: defaultConfig
        return config
    }

    val effectiveConfig: RewardConfig
        /**
         * Named so its JVM getter does not clash with getEffectiveConfig().
         */
        @JvmName("effectiveConfigValue") get() = getEffectiveConfig()

    val defaultConfig: RewardConfig by lazy {
        RewardConfig(666, 666, 1332, 1332, 5000, listOf(5000, 10000), 100)
    }

    val fallbackConfig: LaunchConfig by lazy {
        LaunchConfig(
            1,
            StringTable.Lookup.decode("", ""),
            2,
            StringTable.Lookup.decode("", ""),
            StringTable.Lookup.decode("", ""),
            hashMapOf(StringTable.Lookup.decode("", "")
                to StringTable.Lookup.decode("", ""))
        )
    }

    fun isEnabled(): Boolean {
        val widgetConfig = getConfig()?.appWidgetConfig
        val isConfigEnabled = widgetConfig?.switchValue == 1
        // True only when the widget switch is 1 and a stored boolean flag is unset or false; a
        // missing config gives false.
        return isConfigEnabled && !AppSettings.get().getBoolean(StringTable.Lookup.decode("", ""), false)
    }

    fun isSecondaryEnabled(): Boolean {
        val shortcutConfig = getConfig()?.recallShortcutConfig
        // A null config or shortcut config compares null with 1 and gives false.
        return shortcutConfig?.version == 1
    }

    fun fetchAppConfig() {
        val commonParams = CommonParamsProvider.buildCommonParams()
        val request = GetAppCfg.GetAppCfgRequest.newBuilder()
            .setCommon(commonParams)
            .build()

        val lifecycleOwner = ProcessLifecycleOwner.get()
        LifecycleScopes.scopeOf("", "", lifecycleOwner, lifecycleOwner).launch {
            val apiRequest = ApiClient.buildRequest(StringTable.Lookup.decode("", ""), request)
            val parser = ResponseParsers.parserFor(Response.CommonResponse::class.java)
            // The same parser is passed in both slots; the builder uses only the last one.
            ResponseFlowBuilder.buildResponseFlow("", "", parser, apiRequest, parser)
                // Request failures are ignored.
                .catch { }
                .collect { commonResp ->
                    if (commonResp.code == 200) {
                        val responseData = GetAppCfg.GetAppCfgResponse.parseFrom(commonResp.data.value)
                        val encrypted = responseData.content
                        val decryptedJson = ApiClient.decrypt(encrypted)
                        Logger.log(LogMessages.build("", "", StringBuilder(), decryptedJson))
                        // An empty decryption result leaves both the saved copy and the in-memory
                        // config untouched.
                        if (decryptedJson.isNotEmpty()) {
                            AppSettings.get().putString(StringTable.Lookup.decode("", ""), decryptedJson)
                            val appConfig = AppConfigParser.parseConfig(decryptedJson)
                            setConfig(appConfig)

                            // These steps read back through getConfig() after setConfig, so they
                            // see the freshly parsed config when parsing succeeded.
                            WidgetPinner.requestPinWidget(AppContextHolder.getInstance().requireContext(), getConfig()?.appWidgetConfig)

                            RecallShortcuts.update(AppContextHolder.getInstance().requireContext(), getConfig()?.recallShortcutConfig)
                            // The event is posted only when a map key is present, keyed by the
                            // MapConfig class name.
                            if (!getConfig()?.mapAppKey.isNullOrEmpty()) {
                                Services.get(EventBus::class.java).post(MapConfig::class.java.name, MapConfig(getConfig()?.mapAppKey!!), 0)
                            }
                        }
                    }
                }
        }
    }
}
