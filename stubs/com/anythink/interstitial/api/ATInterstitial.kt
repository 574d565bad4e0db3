// Stand-in for TopOn's interstitial, com.anythink.interstitial.api: show reports the impression and the close.
package com.anythink.interstitial.api

import adstub.onMain
import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.core.api.AdError
import com.anythink.core.api.atLoad

class ATInterstitial(private val context: Context?, private val placementId: String?) {
    private var listener: ATInterstitialListener? = null
    private var statusListener: ATAdSourceStatusListener? = null
    private var loaded: ATAdInfo? = null

    fun setAdListener(listener: ATInterstitialListener?) { this.listener = listener }

    fun setAdSourceStatusListener(listener: ATAdSourceStatusListener?) { statusListener = listener }

    fun load() = atLoad(placementId, statusListener, { loaded = it; listener?.onInterstitialAdLoaded() }, { listener?.onInterstitialAdLoadFail(it) })

    fun checkAdStatus() = ATAdStatusInfo(loaded)

    /**
     * Here show and close are reported together and nothing is displayed, unlike the real SDK,
     * which opens a full-screen ad and reports close on dismissal.
     */
    fun show(activity: Activity) {
        val info = loaded ?: return
        loaded = null
        onMain {
            listener?.onInterstitialAdShow(info)
            listener?.onInterstitialAdClose(info)
        }
    }
}

interface ATInterstitialListener {
    fun onInterstitialAdLoaded()
    fun onInterstitialAdLoadFail(adError: AdError)
    fun onInterstitialAdShow(adInfo: ATAdInfo)
    fun onInterstitialAdClicked(adInfo: ATAdInfo)
    fun onInterstitialAdClose(adInfo: ATAdInfo)
    fun onInterstitialAdVideoStart(adInfo: ATAdInfo)
    fun onInterstitialAdVideoEnd(adInfo: ATAdInfo)
    fun onInterstitialAdVideoError(adError: AdError)
}
