// Stand-in for TopOn's rewarded video, com.anythink.rewardvideo.api: show plays through and rewards at once.
package com.anythink.rewardvideo.api

import adstub.onMain
import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.core.api.AdError
import com.anythink.core.api.atLoad

class ATRewardVideoAd(private val context: Context, private val placementId: String?) {
    private var listener: ATRewardVideoListener? = null
    private var statusListener: ATAdSourceStatusListener? = null
    private var localExtra: Map<String, Any> = emptyMap()
    private var loaded: ATAdInfo? = null

    fun setAdListener(listener: ATRewardVideoListener?) { this.listener = listener }

    /**
     * The extras are only stored and never reach load in this stub, whereas TopOn passes local
     * extras on to the ad sources when it loads.
     */
    fun setLocalExtra(extra: Map<String, Any>) { localExtra = extra }

    fun setAdSourceStatusListener(listener: ATAdSourceStatusListener?) { statusListener = listener }

    fun load() = atLoad(placementId, statusListener, { loaded = it; listener?.onRewardedVideoAdLoaded() }, { listener?.onRewardedVideoAdFailed(it) })

    fun checkAdStatus() = ATAdStatusInfo(loaded)

    fun show(activity: Activity) {
        val info = loaded ?: return
        loaded = null
        onMain {
            listener?.run {
                onRewardedVideoAdPlayStart(info)
                onRewardedVideoAdPlayEnd(info)
                onReward(info)
                onRewardedVideoAdClosed(info)
            }
        }
    }
}

interface ATRewardVideoListener {
    fun onRewardedVideoAdLoaded()
    fun onRewardedVideoAdFailed(adError: AdError)
    fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo)
    fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo)
    fun onRewardedVideoAdPlayFailed(adError: AdError, atAdInfo: ATAdInfo)
    fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo)
    fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo)
    fun onReward(atAdInfo: ATAdInfo)
}
