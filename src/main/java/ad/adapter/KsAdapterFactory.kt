package ad.adapter

import ad.cache.AbstractAdLoader
import ad.cache.AdPresenter
import ad.cache.AdSlotConfig
import android.content.Context
import app.startup.AdConfigSource
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig

class KsAdapterFactory : AbstractAdLoader() {
    override fun createFeedAd(adInfo: AdSlotConfig): AdPresenter = FeedAdAdapter(adInfo)

    override fun createFeedAdBanner(adInfo: AdSlotConfig): AdPresenter = FeedAdAdapter(adInfo)

    override fun createFeedAdNative(adInfo: AdSlotConfig): AdPresenter = FeedAdAdapter(adInfo)

    override fun createFullScreenVideoAd(adInfo: AdSlotConfig): AdPresenter =
        FullScreenVideoAdAdapter(adInfo)

    override fun createFullScreenVideoAdPreload(adInfo: AdSlotConfig): AdPresenter =
        FullScreenVideoAdAdapter(adInfo)

    override fun createRewardAd(adInfo: AdSlotConfig): AdPresenter = KsInterstitialAdAdapter(adInfo)

    override fun createDrawAd(adInfo: AdSlotConfig): AdPresenter = KsRewardVideoAdAdapter(adInfo)

    override fun createSplashAd(adInfo: AdSlotConfig): AdPresenter = KsSplashAdAdapter(adInfo)

    override fun getPlacementId(): Int = 5

    override fun onStartLoad(context: Context) {
        if (!adKey.isNullOrEmpty()) {
            KsAdSDK.init(
                context,
                SdkConfig.Builder()
                    .appId(adKey)
                    .debug(AdConfigSource.getConfig().debug).build()
            )
        }
    }

}
