/*
 * Starts the ad SDK and maps each ad slot type to the adapter that presents it. onStartLoad stops
 * if there is no ad key. Otherwise it turns on SDK debugging, installs the privacy config and
 * registers device ids through onPrepared. It then sets two network options and initializes the
 * SDK. The base loader calls the factories by slot type.
 */
package Eeee5Ee947e

import ad.cache.AbstractAdLoader
import ad.cache.AdPresenter
import ad.cache.AdSlotConfig
import android.content.Context
import app.startup.AdConfigSource
import app.startup.LogMessageBuilder
import app.util.StringDecoder
import com.anythink.core.api.ATAdMixBidInfo
import com.anythink.core.api.ATSDK
import com.anythink.network.baidu.BaiduATInitManager
import com.baidu.mobads.sdk.api.BDAdConfig
import com.qq.e.comm.managers.setting.GlobalSetting
import app.logging.Logger

class SdkInitializer : AbstractAdLoader() {

    override fun onStartLoad(activity: Context) {
        // With no ad key, nothing below runs, including ATSDK.init.
        if (adKey.isNullOrEmpty()) {
            return
        }
        ATSDK.setNetworkLogDebug(true)
        ATSDK.integrationChecking(activity)
        ATSDK.testModeDeviceInfo(activity, Companion::logMessage)
        ATSDK.setATPrivacyConfig(PrivacyConfigImpl())
        // This is called before ATSDK.init, so the custom map is set before initialization.
        onPrepared()
        // Installed-app status collection is turned off only when the app id equals a decoded
        // constant.
        if (StringDecoder.decode("", "") == AdConfigSource.config().appId) {
            GlobalSetting.setEnableCollectAppInstallStatus(false)
        }
        // This builder is handed to the Baidu init manager before ATSDK.init runs.
        val builder = BDAdConfig.Builder()
        builder.putExtraParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        builder.putExtraParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        BaiduATInitManager.getInstance().setBDAdConfigBuilder(builder)
        // The app key comes from the config's device-id provider, not from adKey.
        ATSDK.init(activity, adKey, AdConfigSource.config().deviceIds.appKey())
        ATAdMixBidInfo.getInstance().registerMixBiddingInfo(GatherBidInfoProvider)
        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
    }

    override fun onPrepared() {
        // Values are read from the shared config at call time. The android id appears twice, once
        // prefixed with the app id and an underscore.
        val customMap: MutableMap<String, String> = HashMap()
        customMap[StringDecoder.decode("", "")] =
            AdConfigSource.config().appId + "_" + AdConfigSource.config().deviceIds.androidId()
        customMap[StringDecoder.decode("", "")] = AdConfigSource.config().deviceIds.gaid()
        customMap[StringDecoder.decode("", "")] = AdConfigSource.config().deviceIds.macAddress()
        customMap[StringDecoder.decode("", "")] = AdConfigSource.config().deviceIds.androidId()
        val tag = StringDecoder.decode("", "")
        Logger.tag(tag).log(StringDecoder.decode("", "") + AdConfigSource.config().deviceIds.macAddress())
        ATSDK.initCustomMap(customMap)
    }

    override val placementId: Int
        get() = 1002

    override fun createPresenterForType100(adInfo: AdSlotConfig): AdPresenter {
        return BannerAdAdapter(adInfo)
    }

    override fun createPresenterForType200(adInfo: AdSlotConfig): AdPresenter {
        return NativeAdAdapter(adInfo)
    }

    /**
     * Unmatched slot types fall back to the native adapter, as type 200 does.
     */
    override fun createOtherPresenter(adInfo: AdSlotConfig): AdPresenter {
        return NativeAdAdapter(adInfo)
    }

    /**
     * Types 300 and 500 and the extra slot all share the interstitial adapter.
     */
    override fun createPresenterForType300(adInfo: AdSlotConfig): AdPresenter {
        return ToponInterstitialAdapter(adInfo)
    }

    override fun createPresenterForType500(adInfo: AdSlotConfig): AdPresenter {
        return ToponInterstitialAdapter(adInfo)
    }

    override fun createExtraPresenter(adInfo: AdSlotConfig): AdPresenter {
        return ToponInterstitialAdapter(adInfo)
    }

    override fun createPresenterForType400(adInfo: AdSlotConfig): AdPresenter {
        return RewardVideoAdapter(adInfo)
    }

    override fun createPresenterForType600(adInfo: AdSlotConfig): AdPresenter {
        return SplashAdAdapter(adInfo)
    }

    companion object {
        @JvmStatic
        fun logMessage(message: String) {
            // This is the testModeDeviceInfo callback; it wraps the message with empty fields
            // before logging.
            Logger.log(LogMessageBuilder.build("", "", StringBuilder(), message))
        }
    }
}
