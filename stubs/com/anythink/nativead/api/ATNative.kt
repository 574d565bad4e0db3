// Stand-in for TopOn's native ads, com.anythink.nativead.api: the request, the served ad and the view it renders into.
package com.anythink.nativead.api

import adstub.placeholder
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.core.api.AdError
import com.anythink.core.api.atLoad

class ATNative(private val context: Context, private val placementId: String?, private val listener: ATNativeNetworkListener?) {
    private var localExtra: Map<String, Any> = emptyMap()
    private var statusListener: ATAdSourceStatusListener? = null
    var nativeAd: NativeAd? = null
        private set

    fun setLocalExtra(extra: Map<String, Any>) { localExtra = extra }

    fun setAdSourceStatusListener(listener: ATAdSourceStatusListener?) { statusListener = listener }

    fun makeAdRequest() = atLoad(placementId, statusListener, { nativeAd = NativeAd(it); listener?.onNativeAdLoaded() }, { listener?.onNativeAdLoadFail(it) })

    fun checkAdStatus() = ATAdStatusInfo(nativeAd?.adInfo)
}

interface ATNativeNetworkListener {
    fun onNativeAdLoaded()
    fun onNativeAdLoadFail(error: AdError)
}

abstract class ATNativeDislikeListener {
    abstract fun onAdCloseButtonClick(view: ATNativeAdView?, atAdInfo: ATAdInfo?)
}

class ATNativeAdView(context: Context) : FrameLayout(context)

class NativeAd internal constructor(internal val adInfo: ATAdInfo) {
    private var eventListener: ATNativeEventListener? = null
    private var dislikeListener: ATNativeDislikeListener? = null

    fun setNativeEventListener(listener: ATNativeEventListener?) { eventListener = listener }

    fun setDislikeCallbackListener(listener: ATNativeDislikeListener?) { dislikeListener = listener }

    /** Draws the placeholder into [view]; its first showing reports the impression, its clicks the click. */
    fun renderAdContainer(view: ATNativeAdView, selfRenderView: View?) {
        // selfRenderView is ignored here: the stub always drops in the placeholder, while the real
        // SDK renders into the given self-render layout.
        view.removeAllViews()
        view.addView(placeholder(view.context,
            shown = { eventListener?.onAdImpressed(view, adInfo) },
            clicked = { eventListener?.onAdClicked(view, adInfo) }))
    }

    fun prepare(view: ATNativeAdView, prepareInfo: Any?) {
        if (view.childCount == 0) renderAdContainer(view, null)
    }

    fun destory() {
        eventListener = null
        dislikeListener = null
    }
}
