/*
 * Gathers startup settings for the ad stack into one object built through a fluent Builder. Each
 * with-method stores a value on the Builder and returns it for chaining. isDefaultStrategy() then
 * calls the constructor, which copies every Builder field into a read-only property. Fields that
 * are never set keep the Builder's defaults: false flags, a fresh PrivacyConfig, empty strings and
 * null for the rest. Many extra getters are aliases that return the same backing fields under
 * other names.
 */
package app.startup

import com.b.w.ad.pangle.gather.ICheckPanglePluginVersionExistingSwitch

import org.json.JSONObject

class ClusterConfig(builder: Builder) {
    val debug: Boolean = builder.debug

    val dftStrategy: Boolean = builder.defaultStrategy

    /**
     * Never null: the Builder starts with a PrivacyConfig whose getters all return empty or
     * neutral values.
     */
    val privacyConfig: PrivacyConfig

    val activityGetter: ActivityProvider?

    val trackListener: TrackListener?

    val checkPanglePluginVersionExistingSwitch: ICheckPanglePluginVersionExistingSwitch?
    val gromoreCustomLocalConfig: JSONObject?
    val biddingInfoTransferConfig: BiddingInfoConfig?

    val appName: String

    val channel: String

    val defaultStrategy: Boolean get() = dftStrategy
    val activityProvider: ActivityProvider? get() = activityGetter

    /** 全局广告开关（未给时关闭） */
    val config: BiddingInfoConfig get() = biddingInfoTransferConfig ?: BiddingInfoConfig()
    /**
     * When no transfer config was given, a new plain BiddingInfoConfig is built on each call, so
     * the result is false in that case.
     */
    fun isEnabled(): Boolean = config.isEnabled()
    val strategy: BiddingInfoConfig get() = config
    /**
     * privacy, deviceIds, sdkInfo and baiduConfig all return the same PrivacyConfig instance.
     */
    val privacy: PrivacyConfig get() = privacyConfig
    val deviceIds: PrivacyConfig get() = privacyConfig
    val testMode: Boolean get() = debug
    val customLocalConfig: JSONObject? get() = gromoreCustomLocalConfig
    val activityTracker: ActivityProvider? get() = activityGetter
    /**
     * Unlike config, this returns the raw nullable value without the fallback.
     */
    val bounceAnimator: BiddingInfoConfig? get() = biddingInfoTransferConfig
    val sdkInfo: PrivacyConfig get() = privacyConfig
    val baiduConfig: PrivacyConfig get() = privacyConfig

    /** 应用的包名，聚合 SDK 用它区分宿主 */
    val appId: String get() = AdConfigSource.getContext().packageName

    /**
     * Builder vars are read only once here, so changing the Builder afterward does not alter this
     * config, though objects such as privacyConfig stay shared.
     */
    init {
        this.privacyConfig = builder.privacyConfig
        this.activityGetter = builder.activityGetter
        this.trackListener = builder.trackListener
        this.checkPanglePluginVersionExistingSwitch = builder.checkPanglePluginVersionExistingSwitch
        this.gromoreCustomLocalConfig = builder.gromoreCustomLocalConfig
        this.biddingInfoTransferConfig = builder.biddingInfoTransferConfig

        this.appName = builder.appName
        this.channel = builder.channel
    }

    /**
     * The fields are internal, so code outside the module sets them only through the with-methods.
     */
    class Builder {
        internal var debug: Boolean=false
        internal var defaultStrategy = false
        internal var privacyConfig: PrivacyConfig = PrivacyConfig()

        internal var activityGetter: ActivityProvider? = null
        internal var trackListener: TrackListener? = null

        /**
         * If this stays null, ClusterConfigInitializer.init registers no switch with GatherEntry.
         */
        internal var checkPanglePluginVersionExistingSwitch: ICheckPanglePluginVersionExistingSwitch? =
            null

        internal var gromoreCustomLocalConfig: JSONObject? = null
        internal var biddingInfoTransferConfig: BiddingInfoConfig? = null

        internal var appName: String = ""

        internal var channel: String = ""

        fun withDebug(isDebug: Boolean): Builder {
            debug = isDebug
            return this
        }

        fun withDefaultStrategy(defaultStrategy: Boolean): Builder {
            this.defaultStrategy = defaultStrategy
            return this
        }

        fun withPrivacyConfig(privacyConfig: PrivacyConfig): Builder {
            this.privacyConfig = privacyConfig
            return this
        }

        fun withActivityGetter(activityGetter: ActivityProvider): Builder {
            this.activityGetter = activityGetter
            return this
        }

        fun withTrackListener(trackListener: TrackListener): Builder {
            this.trackListener = trackListener
            return this
        }

        fun withCheckPanglePluginVersionExistingSwitch(
            checkPanglePluginVersionExistingSwitch: ICheckPanglePluginVersionExistingSwitch
        ): Builder {
            this.checkPanglePluginVersionExistingSwitch = checkPanglePluginVersionExistingSwitch
            return this
        }

        /**
         * This accepts null, like withBiddingInfoTransferConfig, so an earlier value can be
         * cleared.
         */
        fun withGromoreCustomLocalConfig(gromoreCustomLocalConfig: JSONObject?): Builder {
            this.gromoreCustomLocalConfig = gromoreCustomLocalConfig
            return this
        }

        fun withBiddingInfoTransferConfig(biddingInfoTransferConfig: BiddingInfoConfig?): Builder {
            this.biddingInfoTransferConfig = biddingInfoTransferConfig
            return this
        }

        fun withAppName(appName: String): Builder {
            this.appName = appName
            return this
        }

        fun withChannel(channel: String): Builder {
            this.channel = channel
            return this
        }

        /**
         * Acts as the build step: it neither reads nor sets defaultStrategy, and it can be called
         * again to build more configs from the same Builder.
         */
        fun isDefaultStrategy(): ClusterConfig {
            return ClusterConfig(this)
        }
    }
}
