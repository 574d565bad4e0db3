/*
 * Maps each slot type to a KsAdSDK adapter and initializes the SDK. Types 200 and 100 and the
 * fallback case create feed adapters. Type 500 and the extra case create full-screen video
 * adapters, and types 300, 400 and 600 each get their own adapter class. SDK setup happens in
 * onStartLoad, before any adapter loads.
 */
package ad.adapter

import ad.cache.AbstractAdLoader
import ad.cache.AdPresenter
import ad.cache.AdSlotConfig
import android.content.Context
import app.startup.AdConfigSource
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig

class KsAdapterFactory : AbstractAdLoader() {
    override fun createPresenterForType200(adInfo: AdSlotConfig): AdPresenter = FeedAdAdapter(adInfo)

    override fun createPresenterForType100(adInfo: AdSlotConfig): AdPresenter = FeedAdAdapter(adInfo)

    override fun createOtherPresenter(adInfo: AdSlotConfig): AdPresenter = FeedAdAdapter(adInfo)

    override fun createPresenterForType500(adInfo: AdSlotConfig): AdPresenter =
        FullScreenVideoAdAdapter(adInfo)

    override fun createExtraPresenter(adInfo: AdSlotConfig): AdPresenter =
        FullScreenVideoAdAdapter(adInfo)

    override fun createPresenterForType300(adInfo: AdSlotConfig): AdPresenter = KsInterstitialAdAdapter(adInfo)

    override fun createPresenterForType400(adInfo: AdSlotConfig): AdPresenter = KsRewardVideoAdAdapter(adInfo)

    override fun createPresenterForType600(adInfo: AdSlotConfig): AdPresenter = KsSplashAdAdapter(adInfo)

    override val placementId: Int get() = 5

    override fun onStartLoad(context: Context) {
        // Initialization runs only with a non-empty adKey, which becomes the SDK app id; the debug
        // flag comes from the app configuration.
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
