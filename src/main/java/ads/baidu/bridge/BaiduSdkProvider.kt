/*
 * Registers the Baidu SDK as ad loader 3 and maps each requested ad type to a Baidu presenter.
 * Types 100, 200 and the fallback get BaiduExpressAd, while 500 and the extra type get
 * BaiduFullScreenVideoAd. Types 300, 400 and 600 get the interstitial, reward video and splash
 * adapters. onStartLoad initializes the SDK only when an app key is present.
 */
package ads.baidu.bridge

import ad.cache.AbstractAdLoader
import ad.cache.AdPresenter
import ad.cache.AdSlotConfig
import android.content.Context
import com.baidu.mobads.sdk.api.ActionBarColorTheme
import com.baidu.mobads.sdk.api.AppActivity
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.MobadsPermissionSettings

class BaiduSdkProvider : AbstractAdLoader() {

    override val placementId: Int
        get() = 3

    public override fun onStartLoad(context: Context) {
        // Without an app key the SDK is not configured, and none of the settings below are
        // applied.
        if (!adKey.isNullOrEmpty()) {
            BDAdConfig.Builder().setAppsid(adKey).build(context).init()
            // The landing-page activity uses a white action bar and may show over the lock screen.
            AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_WHITE_THEME)
            AppActivity.canLpShowWhenLocked(true)

            // 开启各项权限开关
            MobadsPermissionSettings.setPermissionReadDeviceID(true)
            MobadsPermissionSettings.setPermissionAppList(true)
            MobadsPermissionSettings.setPermissionLocation(true)
            MobadsPermissionSettings.setPermissionStorage(true)
        }
    }

    /**
     * Copies the key into the shared companion field when the instance is constructed.
     */
    init {
        appId = adKey
    }

    override fun createPresenterForType600(adInfo: AdSlotConfig): AdPresenter {
        return SplashAdapter(adInfo)
    }

    override fun createPresenterForType300(adInfo: AdSlotConfig): AdPresenter {
        return InterstitialAdapter(adInfo)
    }

    override fun createPresenterForType500(adInfo: AdSlotConfig): AdPresenter {
        return BaiduFullScreenVideoAd(adInfo)
    }

    override fun createExtraPresenter(adInfo: AdSlotConfig): AdPresenter {
        return BaiduFullScreenVideoAd(adInfo)
    }

    override fun createPresenterForType200(adInfo: AdSlotConfig): AdPresenter {
        return BaiduExpressAd(adInfo)
    }

    override fun createOtherPresenter(adInfo: AdSlotConfig): AdPresenter {
        return BaiduExpressAd(adInfo)
    }

    override fun createPresenterForType100(adInfo: AdSlotConfig): AdPresenter {
        return BaiduExpressAd(adInfo)
    }

    override fun createPresenterForType400(adInfo: AdSlotConfig): AdPresenter {
        return RewardVideoAdapter(adInfo)
    }

    companion object {
        /**
         * Shared by all instances, so it holds the adKey seen at the most recent construction.
         */
        var appId: String? = null
    }
}
