// Stand-in for TopOn's splash, com.anythink.splashad.api: show puts a placeholder into the container, dismissed after a few seconds.
package com.anythink.splashad.api

import adstub.SPLASH_MS
import adstub.onMain
import adstub.placeholder
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.core.api.AdError
import com.anythink.core.api.atLoad

class ATSplashAd(
    private val context: Context,
    private val placementId: String?,
    private val listener: ATSplashAdListener?,
    private val timeoutMs: Int,
    private val defaultAdSourceConfig: String?,
) {
    private var statusListener: ATAdSourceStatusListener? = null
    private var localExtra: Map<String, Any> = emptyMap()
    private var loaded: ATAdInfo? = null

    fun setAdSourceStatusListener(listener: ATAdSourceStatusListener?) { statusListener = listener }

    fun setLocalExtra(extra: Map<String, Any>) { localExtra = extra }

    /**
     * onAdLoaded always gets false and onAdLoadTimeout is never called, since timeoutMs is
     * ignored; TopOn uses the fetch timeout and reports a load that outlasts it through them.
     */
    fun loadAd() = atLoad(placementId, statusListener, { loaded = it; listener?.onAdLoaded(false) }, { listener?.onNoAdError(it) })

    fun checkAdStatus() = ATAdStatusInfo(loaded)

    fun checkValidAdCaches(): List<ATAdInfo> = listOfNotNull(loaded)

    fun show(activity: Activity, container: ViewGroup) {
        val info = loaded ?: return
        loaded = null
        var dismissed = false
        val dismiss = { if (!dismissed) { dismissed = true; listener?.onAdDismiss(info, ATSplashAdExtraInfo()) } }
        container.addView(placeholder(activity,
            shown = { listener?.onAdShow(info); onMain(SPLASH_MS, dismiss) },
            clicked = { listener?.onAdClick(info); dismiss() }))
    }
}

class ATSplashAdExtraInfo

interface ATSplashAdListener {
    fun onAdLoaded(isTimeout: Boolean)
    fun onAdLoadTimeout()
    fun onNoAdError(adError: AdError)
    fun onAdShow(atAdInfo: ATAdInfo)
    fun onAdClick(atAdInfo: ATAdInfo)
    fun onAdDismiss(atAdInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?)
}
