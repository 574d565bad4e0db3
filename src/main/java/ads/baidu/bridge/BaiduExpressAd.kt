/*
 * Wraps one Baidu express (native template) ad slot as a presenter. pause() asks the lazily built
 * native manager for ads, and onNativeLoad keeps the first response, reports its bid and renders
 * it. showAd2 later attaches the rendered view to the caller's container. Exposure and click
 * callbacks report a price taken from the stored response's ecpmLevel scaled by 100, so they rely
 * on onNativeLoad having set expressResponse first.
 */
package ads.baidu.bridge

import ad.cache.AdEventListener
import ad.cache.AdSlotConfig
import ad.cache.AdMarkerTwo
import app.error.codes.ErrorCode7003
import app.startup.AdConfigSource
import app.util.StringDecoder
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.ExpressResponse
import com.baidu.mobads.sdk.api.RequestParameters

class BaiduExpressAd(
    adInfo: AdSlotConfig
) : BaseBaiduAd(adInfo), BaiduNativeManager.ExpressAdListener, ExpressResponse.ExpressInteractionListener,
    AdMarkerTwo {
    var expressResponse: ExpressResponse? = null
    /**
     * Built on first use from the app context and this slot's platform ad id.
     */
    val nativeManager: BaiduNativeManager by lazy {
        BaiduNativeManager(
            AdConfigSource.instance.context, adInfo.platformAdId
        )
    }

    override fun onAdExposed() {
        reportExpose(
            if (expressResponse?.ecpmLevel.isNullOrEmpty()) StringDecoder.decode("", "")
            else ((expressResponse?.ecpmLevel?.toFloat() ?: 0.0f) * 100).toString()
        )
    }

    override fun onAdRenderFail(p0: View?, p1: String?, p2: Int) {
        reportShowFailed(p2,p1)
    }

    override fun onAdRenderSuccess(p0: View?, p1: Float, p2: Float) {

    }

    override fun onAdUnionClick() {
    }


    override fun onLpClosed() {

    }

    override fun onNativeFail(p0: Int, p1: String?, p2: ExpressResponse?) {
        reportLoadError(p0,p1)
    }

    override fun onVideoDownloadFailed() {
    }

    override fun onVideoDownloadSuccess() {
    }

    override fun onAdClick() {
        reportClick(
            if (expressResponse?.ecpmLevel.isNullOrEmpty()) StringDecoder.decode("", "")
            else ((expressResponse?.ecpmLevel?.toFloat() ?: 0.0f) * 100).toString()
        )
    }

    override fun onNativeLoad(p0: List<ExpressResponse?>?) {
        // A null or empty list is treated as a load failure with ErrorCode7003, the same as
        // onNoAd.
        p0?.takeIf { it.isNotEmpty() }?.let {
            expressResponse = it.first()
            // The bid is ecpmLevel times 100 as a string, so "1.5" becomes "150.0"; a null or
            // unparsable level gives "0.0".
            onBidWin(((expressResponse?.ecpmLevel?.toFloatOrNull() ?: 0.0f) * 100).toString())
            expressResponse!!.setInteractionsListener(this)
            expressResponse!!.render()
        } ?: onLoadFailed(ErrorCode7003())
    }
    override fun onNoAd(p0: Int, p1: String?, p2: ExpressResponse?) {
        onLoadFailed(ErrorCode7003())
    }


    override fun showAd2(
        activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?
    ) {
        val expressAdView = expressResponse?.expressAdView
        expressAdView?.let {
            // A view can have only one parent, so it is detached from any earlier container before
            // being added below.
            it.parent?.run {
                (it.parent as ViewGroup).removeView(it)
            }
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        parentView.addView(expressAdView, ViewGroup.LayoutParams(-1, -2))
    }

    override fun pause() {
        super.pause()

        // Loading starts here with a download-confirm policy of 2, and results come back through
        // onNativeLoad, onNoAd or onNativeFail.
        nativeManager.loadExpressAd(
            RequestParameters.Builder().downloadAppConfirmPolicy(2).build(),
            this
        )
    }


}
