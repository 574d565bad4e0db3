package app.ads.gdt

import ad.cache.AbstractAdLoader
import ad.cache.AdPresenter
import ad.cache.AdSlotConfig
import android.content.Context
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting

class GdtAdAdapterFactory : AbstractAdLoader() {

    override fun getPlacementId(): Int {
        return 2
    }

    override fun onStartLoad(context: Context) {
        // The SDK is only initialised when an app key is configured
        if (adKey.isNullOrEmpty()) return
        GDTAdSdk.init(context, adKey)
        GlobalSetting.setPersonalizedState(1)
    }

    override fun createBannerAd(adInfo: AdSlotConfig): AdPresenter {
        return BannerAdAdapter(adInfo)
    }

    override fun createNativeExpressAd(adInfo: AdSlotConfig): AdPresenter {
        return NativeExpressAdAdapter(adInfo)
    }

    override fun createNativeUnifiedAd(adInfo: AdSlotConfig): AdPresenter {
        return NativeUnifiedAdAdapter(adInfo)
    }

    override fun createInterstitialAd(adInfo: AdSlotConfig): AdPresenter {
        return GdtInterstitialVideoAd(adInfo)
    }

    override fun createRewardVideoAd(adInfo: AdSlotConfig): AdPresenter {
        return GdtInterstitialVideoAd(adInfo)
    }

    override fun createSplashAd(adInfo: AdSlotConfig): AdPresenter {
        return GdtInterstitialAd(adInfo)
    }

    override fun createFullScreenVideoAd(adInfo: AdSlotConfig): AdPresenter {
        return GdtRewardVideoAd(adInfo)
    }

    override fun createDrawAd(adInfo: AdSlotConfig): AdPresenter {
        return GdtSplashAd(adInfo)
    }

}
