/*
 * Creates the presenters for placement 2 by mapping each ad-type hook of AbstractAdLoader to an
 * adapter in this package. The 500 hook and the extra hook return the same interstitial video
 * adapter. onStartLoad sets up the SDK with the loader's app key, and it skips setup when there is
 * no key.
 */
package app.ads.gdt

import ad.cache.AbstractAdLoader
import ad.cache.AdPresenter
import ad.cache.AdSlotConfig
import android.content.Context
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting

class GdtAdAdapterFactory : AbstractAdLoader() {

    override val placementId: Int get() {
        return 2
    }

    override fun onStartLoad(context: Context) {
        // The SDK is only initialised when an app key is configured
        if (adKey.isNullOrEmpty()) return
        GDTAdSdk.init(context, adKey)
        // Passes 1 as the SDK-wide personalized state, set once right after init.
        GlobalSetting.setPersonalizedState(1)
    }

    override fun createPresenterForType100(adInfo: AdSlotConfig): AdPresenter {
        return BannerAdAdapter(adInfo)
    }

    override fun createPresenterForType200(adInfo: AdSlotConfig): AdPresenter {
        return NativeExpressAdAdapter(adInfo)
    }

    /**
     * The fallback hook gives the unified native adapter rather than an express one.
     */
    override fun createOtherPresenter(adInfo: AdSlotConfig): AdPresenter {
        return NativeUnifiedAdAdapter(adInfo)
    }

    override fun createExtraPresenter(adInfo: AdSlotConfig): AdPresenter {
        return GdtInterstitialVideoAd(adInfo)
    }

    override fun createPresenterForType500(adInfo: AdSlotConfig): AdPresenter {
        return GdtInterstitialVideoAd(adInfo)
    }

    override fun createPresenterForType300(adInfo: AdSlotConfig): AdPresenter {
        return GdtInterstitialAd(adInfo)
    }

    override fun createPresenterForType400(adInfo: AdSlotConfig): AdPresenter {
        return GdtRewardVideoAd(adInfo)
    }

    override fun createPresenterForType600(adInfo: AdSlotConfig): AdPresenter {
        return GdtSplashAd(adInfo)
    }

}
