/*
 * Requests one express-rendered feed ad through the TTAdNative API, with a mediation slot carrying
 * volume, video autoplay, download-confirm and extra settings. The loader is itself the load
 * listener: a successful load stores the ads, attaches an ExpressRenderListener to each and starts
 * rendering. Render success hands the feed position and a wrapper to the position callback, while
 * clicks and shows go to the interaction listener. Call loadAd first; destroy releases every ad
 * stored so far.
 */
package app.display

import app.display.FeedAdWrapper as TTFeedAdWrapper
import android.view.View
import app.ad.feed.AdLoader
import app.ad.feed.FeedInteractionListener
import app.ad.feed.FeedPositionListener
import app.logging.Logger as Analytics2
import app.startup.AdConfigSource
import app.util.StringDecoder as Strings
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption

class FeedAdLoader(
    private val adPositionList: List<Int>,
    onOtherAdRenderCallback: FeedPositionListener,
    onOtherAdEventListener: FeedInteractionListener
): AdLoader, TTAdNative.FeedAdListener {
    
    /**
     * Created on first use with whatever activity the config reports at that moment, so the first
     * loadAd call fixes the activity used by this loader.
     */
    private val adNative: TTAdNative by lazy {
        val config= AdConfigSource.config()
        TTAdSdk.getAdManager().createAdNative(config.activityProvider?.currentActivity)
    }
    private val codeId = ""
    /**
     * Grows with each successful load so that destroy can release every ad this loader has
     * received.
     */
    private val feedAds by lazy{ ArrayList<TTFeedAd>() }
    override fun destroy() {
        feedAds.forEach{ a->a.destroy() }
    }
    
    override fun loadAd() {
        // Accepted width in dp: screen width minus a 28dp margin
        val width=AdConfigSource.run{pxToDp(screenWidth()-dpToPx(28f))}
        // A height of 0 leaves the height to the rendered ad; only one ad is requested.
        val slot=AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(width,0f).setAdCount(1).run{
            val adAdvancedConfig=MediationAdSlot.Builder()
                    .setVolume(0.7f).setBidNotify(true)
                    .setExtraObject(Strings.decode("", ""), VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build())
                    .setExtraObject(Strings.decode("", ""), RequestParameters.Builder().downloadAppConfirmPolicy(2).build())
                    .setExtraObject(Strings.decode("", ""), true).setExtraObject(Strings.decode("", ""), 1000).setExtraObject(Strings.decode("", ""), 2000).setExtraObject(Strings.decode("", ""), DownAPPConfirmPolicy.NOConfirm).build()
            setMediationAdSlot(adAdvancedConfig)
            build()
        }
        // Results arrive asynchronously at onError or onFeedAdLoad below.
        adNative.loadFeedAd(slot,this)
    }
    
    override fun onError(code: Int, message: String) = Analytics2.log(Strings.decode("", "") + code)
    
    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        Analytics2.log(Strings.decode("", "") + ads)
        // A null list returns here, before anything is stored or rendered.
        feedAds.addAll(ads?:return)
        ads.forEachIndexed { index, ttFeedAd ->
            ttFeedAd.setExpressRenderListener(ExpressRenderListener(adPositionList[index], ttFeedAd))
            ttFeedAd.render()
        }
    }
    
    
    val adRenderCallback = onOtherAdRenderCallback
    private  val adEventListener = onOtherAdEventListener
    /**
     * Inner so its callbacks can reach the loader's render callback and event listener.
     */
    inner class ExpressRenderListener(private val feedPosition: Int, private val nativeAd: TTFeedAd) : MediationExpressRenderListener {
        /**
         * Built once per ad, so the click, show and ready callbacks all pass the same wrapper
         * instance.
         */
        private val adWrapper = TTFeedAdWrapper(nativeAd)
        override fun onAdClick() {
            Analytics2.log(Strings.decode("", "") + feedPosition)
            adEventListener.onAdClick(adWrapper)
        }
        
        override fun onAdShow() {
            Analytics2.log(Strings.decode("", "") + feedPosition)
            // The safe-call chain logs "null" when no mediation manager or eCPM is available.
            Analytics2.log(Strings.decode("", "") + nativeAd.mediationManager?.showEcpm?.ecpm)
            adEventListener.onAdShow(adWrapper)
        }
        
        /**
         * A failed render is only logged; its position is never reported to the render callback.
         */
        override fun onRenderFail(view: View?, msg: String?, code: Int) = Analytics2.log(Strings.decode("", "") + feedPosition)
    
        override fun onRenderSuccess(view: View, width: Float, height: Float, isExpress: Boolean) {
            Analytics2.log(Strings.decode("", "") + feedPosition)
            // Only this path tells the callback that the position has an ad ready to display.
            adRenderCallback.onFeedPositionReady(feedPosition, adWrapper)
        }
  
    }
    
  
}
