/*
 * Reacts to an ad load for the coin wallet screen. On success it records analytics and shows the
 * ad; on failure it ends the wait and shows an error.
 */
package app.ads.ui

import ad.cache.AdPresenter
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback
import app.permission.ToastHelper as ErrorReporter
import app.permission.AppGlobals
import app.util.StringDecoder as Strings

/**
 * 广告数据加载监听
 */
class AdFlyweightListener(
    private val activity: CoinWalletActivity
) : AdLoadCallback {

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        // ① 统计数据
        Analytics.trackAdLoad(Strings.decode("", ""))
        // ② 展示广告
        val layout = activity.viewBinding.adContainer
        // The AdStatusListener given here handles the shown ad's events, including starting the
        // withdrawal once the ad rewards.
        adFlyweight.showAd(this.activity, layout, AdStatusListener(activity))
    }

    /**
     * On a failed load showAd is never called, so no AdStatusListener is attached; the loading
     * dialog has to be closed here.
     */
    override fun onAdFailed() {
        // ① 统计数据
        Analytics.trackAdLoad(Strings.decode("", ""))
        // ② 关闭提现等待框
        activity.dismissLoadingDialog()
        // ③ 展示兑换失败
        ErrorReporter.report("", "", AppGlobals)
    }
}
