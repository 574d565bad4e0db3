/*
 * Reacts to an ad load result for CoinWalletActivity: both outcomes close the hint dialog; success
 * shows the ad in adContainer with a RewardAdListener, and failure shows a short toast.
 */
package app.ads.ui

import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import app.permission.AppGlobals
import app.permission.ToastHelper

class AdLoadListener(private val activity: CoinWalletActivity) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        activity.dismissHintDialog()
        adFlyweight.showAd(activity, activity.viewBinding.adContainer, RewardAdListener(activity))
    }

    override fun onAdFailed() {
        ToastHelper.showShort("", "", AppGlobals.instance)
        activity.dismissHintDialog()
    }
}
