/*
 * Wraps a TopOn interstitial for the ad cache. The constructor creates the interstitial and
 * registers this object as its listener, pause starts a load, and showAd2 hands the activity to
 * the SDK. Each SDK callback is forwarded to an inherited reporting method. The ad info captured
 * when the ad is shown is what close later uses to reach the underlying network's ad object and
 * dismiss it.
 */
package Eeee5Ee947e

import ad.cache.AdCloseable
import ad.cache.AdEventListener
import ad.cache.AdSlotConfig
import ads.baidu.bridge.ViewArgChecker
import app.logging.Logger
import app.startup.AdConfigSource
import app.util.StringDecoder as Strings
import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD

class ToponInterstitialAdapter(adInfo: AdSlotConfig) : AdSourceReporter(adInfo),
    AdCloseable, ATInterstitialListener {

    @JvmField
    var interstitial: ATInterstitial? = null
    @JvmField
    var showingAdInfo: ATAdInfo? = null

    init {
        val util = AdConfigSource.Instance
        val activityPipeline = util.activityPipeline()
        val appActivity = activityPipeline.activityProvider
        // Falls back to the application context when there is no activity provider or no current
        // activity.
        val context = appActivity?.getCurrentActivity() ?: util.getContext()
        interstitial = ATInterstitial(context, adInfo.platformAdId).apply {
            setAdListener(this@ToponInterstitialAdapter)
        }
    }

    override fun showAd2(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        ViewArgChecker.checkViewArgs("", "", activity, "", "", parentView)
        interstitial?.show(activity)
    }

    /**
     * 关闭正在展示的广告
     */
    override fun close() {

        // Closing only proceeds while the inherited state equals 4; in any other state it does
        // nothing.
        if (state != 4) return
        showingAdInfo?.apply {
            // Because apply is inline, this return leaves close() itself when no underlying ad can
            // be resolved.
            val realAd = GatherEntry.getRealAdFromTopon(this) ?: return
            val adPlatformId = realAd.first as Int?
            val clazzName = realAd.second

            // For id 8, only a UnifiedInterstitialAD object is closed; any other object type is
            // left as it is.
            if (adPlatformId == 8) {
                if (clazzName != null && clazzName is UnifiedInterstitialAD) {
                    clazzName.close()
                }
                return
            }
            if (adPlatformId == 28) {
                if (clazzName == null) return
                // 通过反射找到广告对象持有的 Dialog 并关闭
                val allFields = collectAllFields(clazzName)
                var dialog: Dialog? = null
                for (field in allFields) {
                    field.isAccessible = true
                    try {
                        val fieldValue = field.get(clazzName)
                        if (fieldValue is Dialog) {
                            dialog = fieldValue
                            break
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                dialog?.dismiss()
            } else {
                // Any other id, including a null id, finishes the reporter's activity instead.
                reporter.activity?.finish()
            }
        }

    }

    /** 对象的类及其父类声明的全部字段 */
    private fun collectAllFields(target: Any): List<java.lang.reflect.Field> =
        generateSequence<Class<*>>(target.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }.toList()

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // After this, getPrice, pause and later callbacks work on null through the safe calls.
        interstitial = null
    }

    // //////////////////////////////////////////////////
    //
    // ATInterstitialListener
    //
    // //////////////////////////////////////////////////

    override fun onInterstitialAdLoaded() {
        val adInfo = interstitial?.checkAdStatus()?.getATTopAdInfo()
        reportAdEvent(adInfo, GatherEntry.gather(interstitial), GatherEntry.getRequestId(interstitial))
    }

    override fun onInterstitialAdLoadFail(adError: AdError) {
        // Error codes that are not numeric are reported as 0.
        reportLoadError(adError.getCode().toIntOrNull() ?: 0, adError.getDesc())
    }

    override fun onInterstitialAdShow(adInfo: ATAdInfo) {
        // Kept so that close() can find the ad that is currently displayed.
        showingAdInfo = adInfo
        Logger.Default.tag(Strings.decrypt("", "")).log(adInfo.toString())
        reportRequest(adInfo, GatherEntry.getRequestId(interstitial))
    }

    override fun onInterstitialAdClicked(adInfo: ATAdInfo) {
        reportSuccess(adInfo, GatherEntry.getRequestId(interstitial))
    }

    override fun onInterstitialAdClose(adInfo: ATAdInfo) {
        onClosed()
    }

    override fun onInterstitialAdVideoStart(adInfo: ATAdInfo) {
    }

    override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo) {
    }

    override fun onInterstitialAdVideoError(adError: AdError) {
        reportShowFailed(adError.getCode().toIntOrNull() ?: 0, adError.getDesc())

    }

    override fun getPrice(): Int {
        // Uses the eCPM of the top cached ad; if there is no interstitial or no ad info, null is
        // passed to getEcpmValue.
        return getEcpmValue(interstitial?.checkAdStatus()?.getATTopAdInfo()).toInt()
    }

    override fun pause() {
        super.pause()
        // The status listener is attached before load so that source events from this load reach
        // it.
        interstitial?.setAdSourceStatusListener(listener)
        interstitial?.load()
    }
}
