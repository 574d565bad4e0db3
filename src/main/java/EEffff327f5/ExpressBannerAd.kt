/*
 * Loads one template-rendered banner ad through the TTAdNative SDK, renders it and places its view
 * in a caller's container. onReadyToLoad requests a banner with the slot from getAdSlot.
 * onNativeExpressAdLoad keeps the first returned ad, stores its gathered maps, registers this
 * object as its interaction listener and starts rendering. onRenderSuccess reports the mediation
 * result with those stored maps, while show and click callbacks report the winning SDK, slot and
 * scaled eCPM. Load errors and render failures both go to onLoadFailed, and choosing a dislike
 * option closes the ad.
 */
package EEffff327f5

import ads.baidu.bridge.ViewArgChecker
import ad.cache.AdEventListener
import ad.cache.AdMarkerOne
import ad.cache.AdSlotConfig
import app.error.codes.ErrorCode9003
import app.startup.AdConfigSource
import startup.parseDouble
import app.util.StringDecoder as Strings

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.b.w.core.detail.GatherEntry
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption

import java.text.DecimalFormat

/**
 * 模板渲染 Banner 广告
 *
 * @param[adInfo] 广告位配置信息
 */
class ExpressBannerAd(adInfo: AdSlotConfig) : MediationSplashAdapter(adInfo), AdMarkerOne,
        TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener,
        TTAdDislike.DislikeInteractionCallback {

  /**
   * Set in onNativeExpressAdLoad and read by onRenderSuccess, so they stay null until an ad has
   * loaded.
   */
  private var gatherInfo: Map<*, *>? = null
  private var gatherTTValue: Map<*, *>? = null
  /**
   * The loaded ad, or null before loading and after destroy; each callback guards its use with a
   * safe call.
   */
  private var expressAd: TTNativeExpressAd? = null
  // -----------------------------------ExpressAdInteractionListener-----------------------------------
  override fun onAdClicked(view: View, type: Int) {
    expressAd?.apply {
      // The eCPM string is parsed as a double, falling back to 0.0 when missing, then multiplied
      // by 100 before formatting; "1.5" becomes 150.0.
      val sdkNumId = mapSdkNameToId(mediationManager?.showEcpm?.sdkName)
      // 媒体reportClick
      this@ExpressBannerAd.reportClick(
          sdkNumId, mediationManager?.showEcpm?.slotId,
          DecimalFormat(Strings.decode("", "")).format((mediationManager?.showEcpm?.ecpm?.parseDouble() ?: 0.0) * 100),
      )
    }
  }

  override fun onAdShow(view: View, type: Int) {
    expressAd?.apply {
      val sdkNumId = mapSdkNameToId(mediationManager?.showEcpm?.sdkName)
      // 媒体reportShow
      this@ExpressBannerAd.reportShow(
          sdkNumId, mediationManager?.showEcpm?.slotId,
          DecimalFormat(Strings.decode("", "")).format((mediationManager?.showEcpm?.ecpm?.parseDouble() ?: 0.0) * 100),
      )
    }
    // Reads showEcpm again after reporting and logs it even when it is null.
    val info: MediationAdEcpmInfo? = expressAd?.mediationManager?.showEcpm
    logEcpmInfo(info)
  }

  override fun onRenderSuccess(view: View, width: Float, height: Float) {
    // Snapshots the stored fields; the third argument passed on is always null here.
    val gatherTTValue = this.gatherTTValue
    val gatherInfo = this.gatherInfo
    val manager = expressAd?.mediationManager
    reportMediationResult(gatherTTValue, gatherInfo, null, manager)
  }

  override fun onRenderFail(view: View?, message: String?, code: Int) {
    // A render failure is handled the same way as a load error from the SDK.
    onLoadFailed(code, message)
  }
  // -----------------------------------LoadCallback-----------------------------------
  override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
    when {
      // A null or empty list goes to onLoadError with ErrorCode9003, not to onLoadFailed.
      ads.isNullOrEmpty() -> {
        onLoadError(ErrorCode9003())
      }

      else -> for (ad in ads) {
        gatherInfo = GatherEntry.gather(ad)
        gatherTTValue = GatherEntry.gatherTTValue(ad)
        expressAd = ad
        ad.setExpressInteractionListener(this)
        ad.render()
        // Only the first ad is used even if the SDK returns more; the slot also asks for one.
        break
      }
    }
  }

  override fun onError(code: Int, message: String) {
    onLoadFailed(code, message)
  }
  // -----------------------------------DislikeInteractionCallback-----------------------------------
  override fun onSelected(position: Int, type: String?, isValidAd: Boolean) {
    // Any dislike choice closes the ad, whatever the position or validity flag.
    onClosed()
  }

  override fun onCancel() {
  }

  override fun onShow() {
  }
  // -----------------------------------adapter-----------------------------------
  /**
   * 请求加载 Banner 广告
   */
  override fun onReadyToLoad() {
    adNative.loadBannerExpressAd(getAdSlot(), this)
  }

  /**
   * 广告的销毁流程
   */
  override fun destroy() {
    // The parent is cleaned up first; clearing expressAd afterwards makes later callbacks skip
    // their expressAd blocks.
    super.destroy()
    expressAd?.destroy()
    expressAd = null
  }

  /**
   * show的流程
   *
   * @param[parentView] 要添加到的容器
   */
  override fun showAd2(
    activity: Activity,
    parentView: ViewGroup,
    flyweightShowCallback: AdEventListener?,
  ) {
    ViewArgChecker.check("", "", activity, "", "", parentView)
    val expressView = expressAd?.expressAdView
    // A View can have only one parent, so it is detached from any earlier container before
    // addView.
    if (expressView?.parent != null) {
      (expressView.parent as ViewGroup).removeView(expressView)
    }
    // The dislike callback is bound to the activity given for this show.
    expressAd?.setDislikeCallback(activity, this)
    parentView.addView(expressView)
  }

  override fun getAdSlot(): AdSlot {
    // Width is adWidth when non-zero, otherwise the default width, converted from px to dp; a
    // height of 0F is passed. The mediation slot sets volume 0.7 and bid notification, plus
    // several extra options under decoded keys.
    return AdSlot.Builder().setCodeId(adInfo.platformAdId)
        .setExpressViewAcceptedSize(AdConfigSource.pxToDp((adInfo.adWidth.takeIf { it != 0 } ?: AdConfigSource.getDefaultWidth()).toFloat()), 0F)
        .setAdCount(1)
        .setMediationAdSlot(
            MediationAdSlot.Builder().setVolume(0.7F).setBidNotify(true)
                .setExtraObject(Strings.decode("", ""), true)
                .setExtraObject(Strings.decode("", ""), VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build())
                .setExtraObject(
                    Strings.decode("", ""),
                    RequestParameters.Builder().downloadAppConfirmPolicy(2)
                        .build()
                )
                .setExtraObject(Strings.decode("", ""), true)
                .setExtraObject(Strings.decode("", ""), 1000)
                .setExtraObject(
                    Strings.decode("", ""),
                    2000
                )
                .setExtraObject(
                    Strings.decode("", ""),
                    DownAPPConfirmPolicy.NOConfirm
                )
                .build()
        )  // 构造MediationAdSlot
        .build()
  }

}
