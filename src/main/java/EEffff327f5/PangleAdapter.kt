/*
 * Sets up the TTAdSdk mediation library for the surrounding ad-cache framework and supplies the
 * presenters it asks for by slot type. onStartLoad builds a TTAdConfig from AdConfigSource and the
 * inherited adKey, initialises the library and starts it. InitCallback records the outcome in the
 * shared initSuccess flag. PrivacyController answers the library's device-data queries from the
 * app's privacy settings. onPrepared later pushes a segment user-info object to the mediation
 * manager, and the create methods map each slot type to a presenter class.
 */
package EEffff327f5

import app.startup.AdConfigSource
import ad.cache.AbstractAdLoader
import ad.cache.AdPresenter
import ad.cache.AdSlotConfig
import app.util.StringDecoder as Strings
import app.logging.Logger as Log

import android.content.Context

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment

import java.util.HashMap

/**
 * 头条聚合sdk接入
 */

class PangleAdapter : AbstractAdLoader() {

    companion object {
        /**
         * Has three states and is shared by every instance: null until the start callback fires,
         * true on success, false on failure. It stays null when onStartLoad returns early for a
         * missing key.
         */
        var initSuccess: Boolean? = null
    }

    override val placementId: Int
        get() = 1001

    override fun onStartLoad(context: Context) {
        val adKey = adKey
        // With no app key the library is neither initialised nor started.
        if (adKey.isNullOrEmpty()) return

        // init must run before start, and start reports its result asynchronously through
        // InitCallback.
        TTAdSdk.init(context, buildAdConfig())
        Log.main.withTag(Strings.decode("", "")).i(Strings.decode("", ""))
        TTAdSdk.start(InitCallback())
    }

    fun buildAdConfig(): TTAdConfig {
        // The publisher device id and the test-mode flag both come from the global config, and
        // test mode also drives the debug flag below.
        val b = MediationConfig.Builder()
            .setPublisherDid(AdConfigSource.getConfig().privacy.getDid())
            .setOpenAdnTest(AdConfigSource.getConfig().testMode)
        val customLocalConfig = AdConfigSource.getConfig().customLocalConfig
        // The custom local config is passed to the mediation builder only when the config supplies
        // one; otherwise the builder keeps its default.
        if (customLocalConfig != null) {
            Log.main.withTag(Strings.decode("", "")).i(Strings.decode("", ""))
            b.setCustomLocalConfig(customLocalConfig)
        }

        // The app id is the same adKey checked in onStartLoad, and the mediation config built
        // above is attached here.
        val config = TTAdConfig.Builder()
            .appId(adKey)
            .appName(AdConfigSource.getConfig().appName)
            .debug(AdConfigSource.getConfig().testMode)
            .directDownloadNetworkType(4, 5, 3, 2)
            .supportMultiProcess(true)
            .customController(PrivacyController())
            .useMediation(true) //使用聚合功能
            .setMediationConfig(b.build())
            .themeStatus(0)
            .build()
        return config
    }

    override fun onPrepared() {
        // Does nothing unless the inherited started flag is set.
        if (!started) return

        val info = MediationConfigUserInfoForSegment()
        val customInfos = HashMap<String, String>()
        // The custom segment info is stored in string form under a single key. The other segment
        // fields are not set here, so the log shows whatever the object holds by default.
        customInfos[Strings.decode("", "")] = AdConfigSource.getConfig().privacy.customSegmentInfo().toString()
        info.customInfos = customInfos
        Log.main.withTag(Strings.decode("", "")).i(
            Strings.decode("", "") + info.gender +
                    Strings.decode("", "") + info.channel +
                    Strings.decode("", "") + info.userId +
                    Strings.decode("", "") + info.age +
                    Strings.decode("", "") + info.subChannel +
                    Strings.decode("", "") + info.userValueGroup +
                    Strings.decode("", "") + info.customInfos + "}"
        )
        TTAdSdk.getMediationManager().setUserInfoForSegment(info)
    }

    /**
     * Location, phone state, Wi-Fi state, external write and alist all return the same isEnableLog
     * value, while the device identifiers come straight from the privacy getters.
     */
    inner class PrivacyController: TTCustomController() {

        override fun isCanUseLocation(): Boolean = AdConfigSource.getConfig().privacy.isEnableLog()

        override fun isCanUsePhoneState(): Boolean = AdConfigSource.getConfig().privacy.isEnableLog()

        override fun getDevImei(): String = AdConfigSource.getConfig().privacy.imei()

        override fun isCanUseWifiState(): Boolean = AdConfigSource.getConfig().privacy.isEnableLog()

        override fun isCanUseWriteExternal(): Boolean = AdConfigSource.getConfig().privacy.isEnableLog()

        override fun getDevOaid(): String = AdConfigSource.getConfig().privacy.oaid()

        override fun getAndroidId(): String = AdConfigSource.getConfig().privacy.androidID()

        override fun alist(): Boolean = AdConfigSource.getConfig().privacy.isEnableLog()

        override fun getMacAddress(): String = AdConfigSource.getConfig().privacy.mac()

    }

    /**
     * fail logs the code and message and then sets initSuccess to false; success logs the
     * library's ready state and then sets it to true.
     */
    class InitCallback: TTAdSdk.Callback {
        override fun fail(code: Int, msg: String?) {
            Log.main.withTag(Strings.decode("", "")).i(Strings.decode("", "") + code + Strings.decode("", "") + msg)
            initSuccess = false
        }

        override fun success() {
            Log.main.withTag(Strings.decode("", "")).i(Strings.decode("", "") + TTAdSdk.isSdkReady())
            initSuccess = true
        }
    }

    /**
     * Types 300 and 500 share the full-screen video controller, and type 200, the extra case and
     * any other type all use the feed wrapper.
     */
    override fun createPresenterForType300(adInfo: AdSlotConfig): AdPresenter {
        return FullScreenVideoAdController(adInfo)
    }

    override fun createPresenterForType500(adInfo: AdSlotConfig): AdPresenter {
        return FullScreenVideoAdController(adInfo)
    }

    override fun createOtherPresenter(adInfo: AdSlotConfig): AdPresenter {
        return FeedAdWrapper(adInfo)
    }

    override fun createPresenterForType100(adInfo: AdSlotConfig): AdPresenter {
        return ExpressBannerAd(adInfo)
    }

    override fun createPresenterForType200(adInfo: AdSlotConfig): AdPresenter {
        return FeedAdWrapper(adInfo)
    }

    override fun createPresenterForType600(adInfo: AdSlotConfig): AdPresenter {
        return SplashAdController(adInfo)
    }

    override fun createExtraPresenter(adInfo: AdSlotConfig): AdPresenter {
        return FeedAdWrapper(adInfo)
    }

    override fun createPresenterForType400(adInfo: AdSlotConfig): AdPresenter {
        return RewardVideoAdController(adInfo)
    }

}
